/*
 * Reports whether the device runs API 31 or newer; on API 30, a non-"REL" codename comparing at or
 * after "S" also counts, so "R" does not.
 */
package app.compat;

import android.os.Build;

import java.util.Locale;

public final class AndroidVersionChecker {
    public static boolean isAndroidSOrLater() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 31) {
            return true;
        }
        if (sdk < 30) {
            return false;
        }
        // Preview builds on API 30 report their codename
        String codename = Build.VERSION.CODENAME;
        return !"REL".equals(codename) && codename.toUpperCase(Locale.ROOT).compareTo("S") >= 0;
    }
}
