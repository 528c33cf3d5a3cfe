package com.xuexiang.xui.widget.popupwindow.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import app.ui.status.StatusState;

/**
 * Stand-in for XUI's StatusView (XUI is not served by a registry): a FrameLayout holding its
 * current status and the fade-out and fade-in animations that the tree's app.ui.status
 * listeners run.
 */
public class StatusView extends FrameLayout {
    public StatusState currentStatus = StatusState.NONE;
    public Animation fadeOut;
    public Animation fadeIn;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
    }
}
