/*
 * Bridges a file-download callback to a ParamsProcessor.DownloadCallback, passing start, progress
 * and error events on unchanged and casting the success result to the downloaded File.
 */
package app.update;

import java.io.File;

import api.ParamsProcessor;

import callback.FileDownloadCallback;

public final class DownloadProgressCallback extends FileDownloadCallback {
    public final ParamsProcessor.DownloadCallback listener;

    public DownloadProgressCallback(String url, String destDir, ParamsProcessor.DownloadCallback listener) {
        super(url, destDir);
        this.listener = listener;
    }

    @Override
    public void onProgress(float progress, long total) {
        listener.onProgress(progress, total);
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onError(Exception e) {
        listener.onError(e);
    }

    @Override
    public void onSuccess(Object result) {
        // The download reports its result as an Object; a non-File result throws
        // ClassCastException before the listener is called.
        File file = (File) result;
        listener.onSuccess(file);
    }
}
