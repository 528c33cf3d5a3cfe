/*
 * Issues GET requests: buildBody returns null and buildRequest ignores its argument, since OkHttp
 * rejects a GET that carries a body.
 */
package app.net.request;

import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

public final class GetRequest extends BaseRequest {

    public GetRequest(String url, Object tag, Map<String, String> params) {
        super(url, tag, params);
    }

    @Override
    public final RequestBody buildBody() {
        return null;
    }

    @Override
    public final Request buildRequest(RequestBody body) {
        Request.Builder builder = this.requestBuilder;
        builder.method("GET", null);
        return builder.build();
    }
}
