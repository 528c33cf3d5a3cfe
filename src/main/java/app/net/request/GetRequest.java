package app.net.request;

import androidx.fragment.app.p_2;

import http.Request;

import java.util.Map;

public final class GetRequest extends BaseRequest {

    public GetRequest(String url, Object tag, Map<String, String> params) {
        super(url, tag, params);
    }

    @Override
    public final p_2 buildBody() {
        // A GET sends no body, so null is returned. The base wrapRequestBody passes it through
        // unchanged.
        return null;
    }

    @Override
    public final Request buildRequest(p_2 body) {
        Request.Builder builder = this.requestBuilder;
        // The body argument is ignored, and the method is always GET with no body.
        builder.method("GET", null);
        return builder.build();
    }
}
