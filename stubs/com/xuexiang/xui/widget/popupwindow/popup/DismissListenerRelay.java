package com.xuexiang.xui.widget.popupwindow.popup;

import android.widget.PopupWindow;

/**
 * Stand-in for XUI's popup dismiss relay (XUI is not served by a registry): passes the window's
 * dismiss on to the listener set on the popup.
 */
public final class DismissListenerRelay implements PopupWindow.OnDismissListener {
    public final XUIPopup popup;

    public DismissListenerRelay(XUIPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.dismissListener != null) {
            popup.dismissListener.onDismiss();
        }
    }
}
