package t4;

import android.view.View;

/**
 * Stand-in for XUI's anchor watcher (XUI is not served by a registry): closes the popup when its
 * anchor view leaves the window.
 */
public final class a_2 implements View.OnAttachStateChangeListener {
    public final c_2 a;

    public a_2(c_2 popup) {
        a = popup;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (a.b.isShowing()) {
            a.b.dismiss();
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
