package com.xuexiang.xui.widget.popupwindow.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import app.ui.status.StatusState;

/**
 * Stand-in for XUI's StatusView (XUI is not served by a registry): a FrameLayout holding its
 * status b and the fade-out (i) and fade-in (j) animations that the tree's app.ui.status
 * listeners run.
 */
public class StatusView extends FrameLayout {
    public StatusState b = StatusState.NONE;
    public Animation i;
    public Animation j;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        i = new AlphaAnimation(1f, 0f);
        i.setDuration(300);
        j = new AlphaAnimation(0f, 1f);
        j.setDuration(300);
    }
}
