package com.xuexiang.xui.widget.popupwindow.popup;

import android.view.View;

/**
 * Stand-in for XUI's anchor watcher (XUI is not served by a registry): closes the popup when its
 * anchor view leaves the window.
 */
public final class AnchorDetachListener implements View.OnAttachStateChangeListener {
    public final XUIPopup popup;

    public AnchorDetachListener(XUIPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (popup.window.isShowing()) {
            popup.window.dismiss();
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
