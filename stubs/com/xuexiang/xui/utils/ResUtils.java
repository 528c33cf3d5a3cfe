package com.xuexiang.xui.utils;

import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for XUI's resource helper (XUI is not served by a registry).
 */
public final class ResUtils {

    /** The application's resources. */
    public static Resources getResources() {
        return Utils.getApp().getResources();
    }
}
