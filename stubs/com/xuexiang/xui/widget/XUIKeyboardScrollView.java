package com.xuexiang.xui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for XUI's XUIKeyboardScrollView (XUI is not served by a registry): a ScrollView with
 * the distance that the tree's app.scroll runnables scroll it by.
 */
public class XUIKeyboardScrollView extends ScrollView {
    /** Distance in pixels a scroll-down moves the content. */
    public int scrollDistance;

    public XUIKeyboardScrollView(Context context) {
        super(context);
    }

    public XUIKeyboardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
