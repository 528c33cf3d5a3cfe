package updater;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import app.error.UpdateException;
import updateutil.DebugSwitch;

/**
 * Stand-in for the update library's APK helpers (XUpdate is refused by the registry): the MD5
 * check of a downloaded file, and the report of an update error.
 */
public final class ApkUtils {

    private ApkUtils() {
    }

    /** Whether the file is there and, when an MD5 is given, has that MD5 (case ignored). */
    public static boolean verify(String md5, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(FileUtils.getFileMD5ToString(file));
    }

    /** Reports an update error, its text from the error table, to the global update listener. */
    public static void log(int code, String message) {
        UpdateException error = new UpdateException(code, message);
        if (DebugSwitch.enabled) {
            Log.e("update", code + ": " + error.getMessage());
        }
        callback.UpdateCallback listener = UpdateConfig.get().updateListener;
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
