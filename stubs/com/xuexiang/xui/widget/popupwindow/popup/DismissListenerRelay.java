package t4;

import android.widget.PopupWindow;

/**
 * Stand-in for XUI's popup dismiss relay (XUI is not served by a registry): passes the window's
 * dismiss on to the listener set on the popup.
 */
public final class b_2 implements PopupWindow.OnDismissListener {
    public final c_2 a;

    public b_2(c_2 popup) {
        a = popup;
    }

    @Override
    public void onDismiss() {
        if (a.f != null) {
            a.f.onDismiss();
        }
    }
}
