package updateutil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the update library's version helper (XUpdate is refused by the registry).
 */
public final class VersionHelper {

    private VersionHelper() {
    }

    /** The installed version code of the app, -1 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
