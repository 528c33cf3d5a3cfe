package com.xuexiang.xui.utils;

import android.content.Context;

/**
 * Stand-in for XUI's density helper (XUI is not served by a registry).
 */
public final class a_2 {

    /** dp to whole pixels, rounded. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
