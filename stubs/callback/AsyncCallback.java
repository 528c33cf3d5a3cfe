package callback;

import okhttp3.Response;

/**
 * Stand-in for okhttputils' string callback (okhttputils is refused by the registry): the result
 * is the response body as text.
 */
public abstract class AsyncCallback extends ProgressCallback {

    @Override
    public Object parseResponse(Response response) throws Exception {
        return response.body().string();
    }
}
