/*
 * Holds the state shared by HTTP requests. The constructor validates and normalizes the URL and
 * prepares an OkHttp Request.Builder with URL, tag and optional headers. Subclasses choose the
 * body and the method. Callers call buildBody, then wrapRequestBody, then buildRequest, as
 * RequestCall.execute does.
 */
package app.net.request;

import callback.ProgressCallback;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

public abstract class BaseRequest {

    public Object tag;
    public Request.Builder requestBuilder;
    public Map<String, String> params;
    public Map<String, String> headers;
    public int retryCount;

    public BaseRequest(String url, Object tag, Map<String, String> params) {
        this.requestBuilder = new Request.Builder();
        this.tag = tag;
        this.params = params;
        this.headers = null;
        this.retryCount = 0;

        if (url == null) {
            Object[] args = {};
            throw new IllegalArgumentException(String.format("url can not be null.", args));
        }

        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }

        // parse the url; null means it did not parse
        HttpUrl httpUrl = HttpUrl.parse(url);

        // HttpUrl.parse returns null for a malformed URL, so a bad URL fails here in the
        // constructor rather than later, when the request is built.
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }

        // Http Headers
        Headers.Builder headersBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (String headerKey : headers.keySet()) {
                String headerValue = headers.get(headerKey);
                headersBuilder.add(headerKey, headerValue);
            }
            Request.Builder reqBuilder = this.requestBuilder;
            reqBuilder.headers(headersBuilder.build());
        }

        // Http Builder
        Request.Builder builder = this.requestBuilder;
        builder.url(httpUrl);
        // The tag is attached to the built Request and can be read back from it with
        // Request.tag().
        builder.tag(this.tag);
    }

    public abstract Request buildRequest(RequestBody body);

    public abstract RequestBody buildBody();

    /**
     * By default the body passes through unchanged; MultipartRequest overrides this to report
     * upload progress.
     */
    public RequestBody wrapRequestBody(RequestBody requestBody, final ProgressCallback progressCallback) {
        return requestBody;
    }
}
