/*
 * Delivers a one-time cancellation to a registered callback, invoking it outside the lock. While
 * cancel() runs its callback, running stays true and setCallback() waits, so callbacks never
 * overlap.
 */
package app.compat;

public final class CancelGuard {

    public Callback callback; // Get access to object lock before reading/writing
    public boolean cancelled; // Get access to object lock before reading/writing
    public boolean running;   // Get access to object lock before reading/writing

    public final void setCallback(Callback callback) {
        synchronized (this) {
            // An interrupt does not end this wait; the loop rechecks running until cancel's
            // finally block clears it.
            while (running) {
               try {
                   wait();
               } catch (InterruptedException ignored) { }
            }

            if (this.callback == callback) {
                return;
            }

            this.callback = callback;

            // A different non-null callback set after cancel() is invoked immediately, outside the
            // lock.
            if (!cancelled || callback == null) {
                return;
            }
        }
        callback.onCancel();
    }

    public final void cancel() {
        Callback callback;

        synchronized (this) {
            if (cancelled) {
                return;
            }

            cancelled = running = true;
            callback = this.callback;
        }

        try {
            if (callback != null) {
                callback.onCancel();
            }
        } finally {
            synchronized (this) {
                running = false;
                notifyAll();
            }
        }
    }

    public interface Callback {
        void onCancel();
    }
}
