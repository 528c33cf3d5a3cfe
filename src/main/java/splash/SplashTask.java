package splash;

import android.app.Activity;
import android.content.Intent;

import com.zj.ruokeplayer.MainActivity;

/**
 * Keeps the splash screen up for SPLASH_MILLIS, then opens the main screen on the UI thread and
 * finishes the splash, so back from the main screen does not return to it.
 */
public final class SplashTask extends Thread {

    public static final long SPLASH_MILLIS = 1500;

    public final Activity activity;

    public SplashTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SPLASH_MILLIS);
        } catch (InterruptedException e) {
            // An interrupt ends the thread without opening the main screen.
            return;
        }
        // This runs on its own thread, so starting the activity and finishing the splash are
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
    }
}
