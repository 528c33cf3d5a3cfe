package client;

import java.io.IOException;

import callback.ProgressCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' okhttp callback (okhttputils is refused by the registry): a failed call
 * is tried again retry times; the parsed result or the error goes to the callback on the main
 * thread, followed by onFinish.
 */
public final class ResponseCallback implements Callback {
    private final HttpClient httpClient;
    private final ProgressCallback callback;
    private final int retry;

    public ResponseCallback(HttpClient httpClient, ProgressCallback callback, int retry) {
        this.httpClient = httpClient;
        this.callback = callback;
        this.retry = retry;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (retry > 0 && !call.isCanceled()) {
            call.clone().enqueue(new ResponseCallback(httpClient, callback, retry - 1));
            return;
        }
        deliver(null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("request failed, response's code is : " + response.code());
            }
            deliver(callback.parseResponse(response), null);
        } catch (Exception e) {
            deliver(null, e);
        } finally {
            response.close();
        }
    }

    private void deliver(final Object result, final Exception error) {
        httpClient.delivery.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
                callback.onFinish();
            }
        });
    }
}
