package app.net.request;

import androidx.fragment.app.p_2;

import callback.ProgressCallback;

import http.Headers;
import http.HttpUrl;
import http.Request;

import java.util.ArrayList;
import java.util.Collections;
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

        // A null url is rejected before any parsing.
        if (url == null) {
            Object[] args = {};
            throw new IllegalArgumentException(String.format("url can not be null.", args));
        }

        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }

        // parse the url; a result of 1 means it parsed successfully
        HttpUrl httpUrl = null;
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        if (urlBuilder.parse(null, url) == 1) {
            httpUrl = urlBuilder.build();
        }

        // If the url fails to parse, an IllegalArgumentException is thrown that names the url.
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }

        // Http Headers
        Headers.Builder headersBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (String headerKey : headers.keySet()) {
                String headerValue = headers.get(headerKey);
                headersBuilder.b(headerKey, headerValue);
                headersBuilder.a(headerKey, headerValue);
            }
            Request.Builder reqBuilder = this.requestBuilder;
            ArrayList<String> namesAndValues = headersBuilder.namesAndValues;
            String[] strings = (String[]) namesAndValues
                    .toArray(new String[namesAndValues.size()]);

            // The headers are copied into a fresh builder, so the request does not share
            // headersBuilder's list.
            Headers.Builder headersBuilder1 = new Headers.Builder();
            Collections.addAll(headersBuilder1.namesAndValues, strings);
            reqBuilder.headers = headersBuilder1;
        }

        // Http Builder
        Request.Builder builder = this.requestBuilder;
        builder.url = httpUrl;
        // The tag is set on the request builder, so it can be read back from the built request.
        builder.tag = this.tag;
    }

    public abstract Request buildRequest(p_2 body);

    public abstract p_2 buildBody();

    public p_2 wrapRequestBody(p_2 requestBody, final ProgressCallback progressCallback) {
        return requestBody;
    }
}
