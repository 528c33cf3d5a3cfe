/*
 * Turns a BaseRequest into an OkHttp call and starts it asynchronously. execute builds the body,
 * lets the request wrap it for progress, and builds the Request. It then picks the shared
 * HttpClient client or a copy with custom timeouts and calls onStart. Last, it enqueues the call
 * with a ResponseCallback holding the progress callback and the request's retry count.
 */
package app.net.request;

import callback.ProgressCallback;
import client.HttpClient;
import client.ResponseCallback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public final class RequestCall {
    public Call call;
    public BaseRequest baseRequest;
    public Request request;
    /**
     * Timeouts are in milliseconds, and 0 means unset.
     */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public RequestCall(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public final void execute(final ProgressCallback progressCallback) {
        this.request = this.baseRequest.buildRequest(this.baseRequest.wrapRequestBody(this.baseRequest.buildBody(), progressCallback));

        // When any timeout is set, each unset one defaults to 10000 ms and is stored back in its
        // field, so a readTimeout of 30000 alone gives 10000/30000/10000. newBuilder derives a
        // client from the shared one with only these timeouts changed.
        if (this.connectTimeout > 0L || this.readTimeout > 0L || this.writeTimeout > 0L) {
            this.connectTimeout = this.connectTimeout > 0L ? this.connectTimeout : 10000L;
            this.readTimeout = this.readTimeout > 0L ? this.readTimeout : 10000L;
            this.writeTimeout = this.writeTimeout > 0L ? this.writeTimeout : 10000L;
            OkHttpClient baseClient = HttpClient.getInstance().client;
            OkHttpClient.Builder builder = baseClient.newBuilder();
            long timeout = this.connectTimeout;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.connectTimeout(timeout, timeUnit);
            builder.readTimeout(this.readTimeout, timeUnit);
            builder.writeTimeout(this.writeTimeout, timeUnit);
            OkHttpClient client = builder.build();
            Request req = this.request;
            this.call = client.newCall(req);
        } else {
            // With no timeouts set, the shared client is used as is.
            this.call = HttpClient.getInstance().client.newCall(this.request);
        }

        int retryCount = this.baseRequest.retryCount;
        // onStart runs on the calling thread, before the call is queued.
        progressCallback.onStart();

        HttpClient httpClient = HttpClient.getInstance();
        int retry = this.baseRequest.retryCount;
        Call realCall = this.call;
        ResponseCallback responseCallback = new ResponseCallback(httpClient, progressCallback, retry);
        // A Call may be enqueued only once. Because execute builds a new Call each time,
        // the same RequestCall can run again. The client's dispatcher runs or queues it.
        realCall.enqueue(responseCallback);
    }

}
