/*
 * Delivers one upload progress update on the executor it was posted to, passing the caller's
 * callback the fraction written and the total length.
 */
package app.net.request;

import callback.ProgressCallback;

public final class ProgressRunnable implements Runnable {
    public final MultipartRequest.UploadProgressListener listener;
    public final long bytesWritten;
    public final long contentLength;

    public ProgressRunnable(MultipartRequest.UploadProgressListener listener, long bytesWritten, long contentLength) {
        this.listener = listener;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
    }

    @Override
    public final void run() {
        MultipartRequest.UploadProgressListener progressListener = listener;
        ProgressCallback callback = progressListener.callback;
        // Converting to float first keeps the division fractional: 512 of 2048 bytes reports 0.25
        // rather than the integer 0.
        float progress = (bytesWritten * 1.0f);
        long contentLength = this.contentLength;
        int currentRetryCount = progressListener.outer.retryCount;
        callback.onProgress(progress / contentLength, contentLength);
    }
}
