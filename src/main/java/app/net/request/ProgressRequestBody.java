package app.net.request;

import androidx.fragment.app.p_2;

import client.HttpClient;

import http.MediaType;

import io.Buffer;
import io.BufferedSink;
import io.ForwardingSink;
import io.Okio;
import io.RealBufferedSink;
import io.Sink;

import java.io.IOException;
import java.util.logging.Logger;

public final class ProgressRequestBody extends p_2 {
    public p_2 body;
    public ProgressListener listener;

    public ProgressRequestBody(p_2 body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final MediaType e() {
        // The media type is taken unchanged from the wrapped body.
        return body.e();
    }

    @Override
    public final long d() {
        try {
            return body.d();
        } catch (IOException e) {
            // An IOException from the wrapped body is swallowed, and -1 is returned as the length.
            e.printStackTrace();
        }
        return -1;
    }

    public interface ProgressListener {

    }

    @Override
    public final void n(BufferedSink sink) throws IOException {
        // Bytes pass through CountingSink, so every write the wrapped body makes is counted.
        CountingSink countingSink = new CountingSink(sink);
        Logger logger = Okio.logger;
        RealBufferedSink bufferedSink = new RealBufferedSink(countingSink);
        body.n(bufferedSink);
        // Flushing pushes the buffered bytes through CountingSink before n returns, so the final
        // progress report is not lost.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        public long totalBytes = 0L;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public final void write(Buffer source, long byteCount) {
            delegate.write(source, byteCount);
            // totalBytes is cumulative across writes. For example, writes of 1024 and 512 report
            // 1024, then 1536.
            totalBytes += byteCount;
            ProgressListener progressListener = listener;
            long bytesWritted = totalBytes;
            long contentLength = ProgressRequestBody.this.d();// 获得contentLength的方法

            // Progress is posted to the delivery executor once per write. The cast needs the
            // listener to be an UploadProgressListener, otherwise a ClassCastException is thrown.
            HttpClient.getInstance().delivery.getExecutor()
                    .execute(new ProgressRunnable((MultipartRequest.UploadProgressListener) progressListener,
                            bytesWritted, contentLength));
        }
    }
}
