package http;

import java.util.Map;

import api.ParamsProcessor;
import app.net.request.GetRequest;
import app.net.request.MultipartRequest;
import app.net.request.RequestCall;
import app.update.DownloadProgressCallback;
import app.update.ParamsSorter;
import app.update.StringResultCallback;
import client.HttpClient;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;

/**
 * 更新网络请求服务: the check request (GET with the parameters in the query, or a form POST) and
 * the APK download with progress, over okhttp through app.net.request. Each request is tagged
 * with its url, so a download can be cancelled by its url.
 */
public class HttpUpdateService {

    public void asyncGet(String url, Map<String, Object> params, ParamsProcessor.ResultCallback callback) {
        // The values come back as strings, and addQueryParameter percent-encodes each one into the
        // query. HttpUrl.get throws IllegalArgumentException on a malformed url.
        Map<String, String> query = new ParamsSorter().sortParams(params);
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        new RequestCall(new GetRequest(builder.build().toString(), url, query))
                .execute(new StringResultCallback(callback));
    }

    public void asyncPost(String url, Map<String, Object> params, ParamsProcessor.ResultCallback callback) {
        new RequestCall(new MultipartRequest(url, url, new ParamsSorter().sortParams(params), null))
                .execute(new StringResultCallback(callback));
    }

    /** Saves the file at url in the folder path. */
    public void download(String url, String path, ParamsProcessor.DownloadCallback callback) {
        // cancelDownload finds calls by the url they are tagged with, so cancel with the same
        // string passed here.
        new RequestCall(new GetRequest(url, url, null)).execute(new DownloadProgressCallback(url, path, callback));
    }

    public void cancelDownload(String url) {
        Dispatcher dispatcher = HttpClient.getInstance().client.dispatcher();
        // Queued calls are checked as well as running ones, so a download that has not started yet
        // is stopped too. Every call whose tag equals url is cancelled. A call with no tag never
        // matches.
        for (Call call : dispatcher.queuedCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
