package com.xuexiang.xui.utils;

import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for XUI's resource helper (XUI is not served by a registry).
 */
public final class d_2 {

    /** The application's resources. */
    public static Resources e() {
        return Utils.getApp().getResources();
    }
}
