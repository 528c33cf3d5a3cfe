/*
 * ListView that finds the row under the touch point on each press and reads that row's item as a
 * SwipeListItem, then passes the event to the normal ListView touch handling.
 */
package com.zj.ruokeplayer.ui.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import model.SwipeListItem;

public class ListViewCompat extends ListView {

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Coordinates relative to this view, the form pointToPosition expects, truncated to whole
        // pixels.
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	//根据坐标点获取Item
                int position = pointToPosition(x, y);
                // pointToPosition gives INVALID_POSITION when the touch falls outside every row,
                // so no item is read.
                if (position != INVALID_POSITION) {
                    // The cast assumes the adapter holds SwipeListItem items. Any other item type
                    // throws here.
                    SwipeListItem item = (SwipeListItem)getItemAtPosition(position);
                }
                break;
        }

        // Every event, including the press, still goes to ListView, and its return value is passed
        // back unchanged.
        return super.onTouchEvent(ev);
    }
}
