/*
 * ListView for use inside a scrolling parent. While the list can still scroll it claims the
 * gesture, and it hands the gesture back to the parent at its top or bottom edge. It also measures
 * against a very large height bound so that, inside an unbounded parent, it lays out all of its
 * rows rather than only the first.
 */
package com.zj.ruokeplayer.ui.re;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyListView2 extends ListView {
    /**
     * Raw screen Y values; downY is set on press and compared with currentY on every move, so the
     * list's own scrolling does not shift them.
     */
    public float downY = 0,currentY;

    public MyListView2(Context context) {
        this(context, null);
    }

    public MyListView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyListView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                // Blocks parent interception at the start of each gesture so the list sees the
                // first moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                currentY = ev.getRawY();
                boolean isTop = getFirstVisiblePosition() == 0;
                if (isTop) {
                    // At the top, a downward drag of more than 1 px releases the gesture to the
                    // parent; e.g. downY 500 and currentY 510 give 10 > 1.
                    if (currentY - downY > 1) {

                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // The bottom test uses the visible row count: first 5 plus 10 children against 15
                // items gives 15 >= 15. When the list is at both ends at once, this check runs
                // last and its choice wins.
                boolean isBottom = getFirstVisiblePosition() + getChildCount() >= getCount();
                if (isBottom) {
                    // The rule is reversed at the bottom: a downward drag keeps the gesture in the
                    // list, and an upward drag releases it to the parent.
                    if (currentY - downY > 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Touch handling itself is left to ListView; this method only changes whether the parent
        // may intercept.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. An AT_MOST height
        // is capped by it and an UNSPECIFIED height is replaced by it.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int result = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            Log.i("MyListView","exactly");
        } else {
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(Integer.MAX_VALUE >> 2,result);
            } else {
                result = Integer.MAX_VALUE >> 2;
            }
            Log.i("MyListView","specMode:"+mode+"--result:"+result);
        }
        // Every mode is passed on as AT_MOST, so ListView measures its rows and takes their total
        // height, capped at result; an EXACTLY size keeps its value but is treated as a cap.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(result, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
