package api;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the update library's request side (XUpdate is refused by the registry): the request
 * parameters as text, and the callbacks of the check request and of the APK download.
 */
public interface ParamsProcessor {

    Map<String, String> sortParams(Map<String, Object> params);

    /** The answer of the check request. */
    interface ResultCallback {
        void onSuccess(String result);

        void onError(Exception e);
    }

    /** The APK download: start, progress (0..1 of total bytes), the saved file or the error. */
    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Exception e);
    }
}
