package app.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The default folder of downloaded updates: "xupdate" in the app's (external, else internal) cache.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String getDefaultDir() {
        Application app = Utils.getApp();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache is used instead.
        File cache = app.getExternalCacheDir();
        return new File(cache != null ? cache : app.getCacheDir(), "xupdate").getPath();
    }
}
