/*
 * ScrollView that never intercepts touch events, so children receive every gesture and the view
 * scrolls only from touches that no child consumes.
 */
package com.zj.ruokeplayer.ui.re;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
