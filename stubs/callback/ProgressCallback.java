package callback;

import okhttp3.Response;

/**
 * Stand-in for okhttputils' base callback (okhttputils is refused by the registry). RequestCall
 * calls onStart on the calling thread; client.ResponseCallback turns the response into a result
 * with parseResponse on okhttp's thread and delivers onSuccess or onError, then onFinish, on the
 * main thread.
 */
public abstract class ProgressCallback {

    public void onStart() {
    }

    /** Progress as a fraction of total bytes (0..1). */
    public void onProgress(float progress, long total) {
    }

    public void onFinish() {
    }

    public abstract Object parseResponse(Response response) throws Exception;

    public abstract void onSuccess(Object result);

    public abstract void onError(Exception e);
}
