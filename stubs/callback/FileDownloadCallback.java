package callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import client.HttpClient;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for okhttputils' file callback (okhttputils is refused by the registry): the body is
 * saved in destDir under the last path segment of url, progress going to onProgress on the main
 * thread; the result is the file.
 */
public abstract class FileDownloadCallback extends ProgressCallback {
    public final String url;
    public final String destDir;

    public FileDownloadCallback(String url, String destDir) {
        this.url = url;
        this.destDir = destDir;
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("can not create " + dir);
        }
        List<String> segments = HttpUrl.get(url).pathSegments();
        File file = new File(dir, segments.get(segments.size() - 1));
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long sum = 0;
        int shown = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sum += n;
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                // one report per percent
                if ((int) (progress * 100) != shown) {
                    shown = (int) (progress * 100);
                    HttpClient.getInstance().delivery.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(progress, total);
                        }
                    });
                }
            }
        }
        return file;
    }
}
