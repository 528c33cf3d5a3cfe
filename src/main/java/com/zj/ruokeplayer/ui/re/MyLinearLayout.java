package com.zj.ruokeplayer.ui.re;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that keeps a touch gesture for its children (the EQ chart), so the scrolling page
 * around it does not take over a drag or pinch that starts inside it.
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked only on ACTION_DOWN. The request lasts for the current gesture, which keeps the
        // scrolling parent from stealing a later drag or pinch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
