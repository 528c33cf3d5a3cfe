package com.xuexiang.xui.widget.spinner.editspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for XUI's EditSpinner (XUI is not served by a registry): a FrameLayout with its arrow
 * and its turn-up and turn-down animations that the tree's app.spinner popup runs, and the time its
 * popup was last dismissed.
 */
public class EditSpinner extends FrameLayout {
    public ImageView arrow;
    public Animation arrowUpAnimation;
    public Animation arrowDownAnimation;
    public long lastDismissTime;

    public EditSpinner(Context context) {
        this(context, null);
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        arrowUpAnimation = turn(0f, 180f);
        arrowDownAnimation = turn(180f, 360f);
    }

    private static Animation turn(float from, float to) {
        Animation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        return animation;
    }
}
