package app.net.request;

import callback.ProgressCallback;
import client.HttpClient;
import client.ResponseCallback;
import http.Dispatcher;
import http.OkHttpClient;
import http.RealCall;
import http.Request;
import net.tls.PlatformBase;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestCall {
    public RealCall call;
    public BaseRequest baseRequest;
    public Request request;
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public RequestCall(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public final void execute(final ProgressCallback progressCallback) {
        // Order matters here. The body is built first, then wrapped for progress, and only then
        // passed to buildRequest.
        this.request = this.baseRequest.buildRequest(this.baseRequest.wrapRequestBody(this.baseRequest.buildBody(), progressCallback));

        // A client of its own is built only when some timeout is set. Any timeout still unset then
        // defaults to 10000. When none is set, the shared client is used as is.
        if (this.connectTimeout > 0L || this.readTimeout > 0L || this.writeTimeout > 0L) {
            this.connectTimeout = this.connectTimeout > 0L ? this.connectTimeout : 10000L;
            this.readTimeout = this.readTimeout > 0L ? this.readTimeout : 10000L;
            this.writeTimeout = this.writeTimeout > 0L ? this.writeTimeout : 10000L;
            OkHttpClient baseClient = HttpClient.getInstance().client;
            OkHttpClient.Builder builder = new OkHttpClient.Builder(baseClient);
            long timeout = this.connectTimeout;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.x = OkHttpClient.Builder.a(timeout);
            builder.y = OkHttpClient.Builder.a(this.readTimeout);
            builder.w = OkHttpClient.Builder.a(this.writeTimeout);
            OkHttpClient client = new OkHttpClient(builder);
            Request req = this.request;
            this.call = new RealCall(client, req, false);
        } else {
            this.call = new RealCall(HttpClient.getInstance().client, this.request, false);
        }

        int retryCount = this.baseRequest.retryCount;
        // onStart runs on the calling thread before the call is queued.
        progressCallback.onStart();

        HttpClient httpClient = HttpClient.getInstance();
        int retry = this.baseRequest.retryCount;
        RealCall realCall = this.call;
        ResponseCallback responseCallback = new ResponseCallback(httpClient, progressCallback, retry);
        // A RealCall may be enqueued only once. Because execute builds a new RealCall each time,
        // the same RequestCall can run again.
        synchronized (realCall) {
            if (realCall.executed)
                throw new IllegalStateException("Already Executed");
            realCall.executed = true;
        }
        PlatformBase platformBase = PlatformBase.instance;
        Object callStackTrace = platformBase.getStackTrace();
        realCall.d.d = callStackTrace;
        Dispatcher dispatcher = realCall.client.dispatcher;
        RealCall.AsyncCall realAsyncCall = realCall.new AsyncCall(responseCallback);
        synchronized (dispatcher) {
            // At 64 running async calls, or 5 for the same host, the call waits in
            // readyAsyncCalls. Otherwise it starts on the dispatcher's executor.
            if (dispatcher.runningAsyncCalls.size() >= 64 || dispatcher.runningCallsForHost(realAsyncCall) >= 5) {
                dispatcher.readyAsyncCalls.add(realAsyncCall);
            } else {
                dispatcher.runningAsyncCalls.add(realAsyncCall);
                ThreadPoolExecutor executor = (ThreadPoolExecutor) dispatcher.executorService();
                executor.execute(realAsyncCall);
            }
        }
    }

}
