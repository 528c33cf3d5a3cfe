/*
 * Wraps another RequestBody so its upload can be measured: content type and length are delegated,
 * and writeTo routes the delegate's bytes through a CountingSink. After each chunk passes through,
 * the sink adds its size to a running total. It then posts a ProgressRunnable with that total and
 * the content length to the HttpClient delivery executor.
 */
package app.net.request;

import client.HttpClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public final class ProgressRequestBody extends RequestBody {
    public RequestBody body;
    public ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final MediaType contentType() {
        return body.contentType();
    }

    @Override
    public final long contentLength() {
        try {
            // OkHttp treats −1 as an unknown length, and −1 is also returned here when the
            // delegate throws.
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public interface ProgressListener {

    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        CountingSink countingSink = new CountingSink(sink);
        // Because of this buffer, CountingSink sees the data in chunks, so progress is reported
        // once per chunk written rather than per byte.
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        body.writeTo(bufferedSink);
        // Flushing pushes the buffered bytes through CountingSink before writeTo returns, so the final
        // progress report is not lost.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        public long totalBytes = 0L;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public final void write(Buffer source, long byteCount) throws IOException {
            // The delegate write comes first, so the total grows only for bytes the underlying
            // sink accepted; if the write throws, nothing is counted or reported.
            super.write(source, byteCount);
            totalBytes += byteCount;
            ProgressListener progressListener = listener;
            long bytesWritten = totalBytes;
            long contentLength = ProgressRequestBody.this.contentLength();// 获得contentLength的方法

            // The listener must be a MultipartRequest.UploadProgressListener; any other
            // implementation makes this cast throw ClassCastException.
            HttpClient.getInstance().delivery.getExecutor()
                    .execute(new ProgressRunnable((MultipartRequest.UploadProgressListener) progressListener,
                            bytesWritten, contentLength));
        }
    }
}
