package http;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.HttpCodec;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;

/**
 * Gets a codec from the chain's allocation and hands it, with the connection, to the next
 * interceptor.
 */
public final class ConnectInterceptor implements Interceptor{

    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        Request request = realChain.request();
        StreamAllocation allocation = realChain.streamAllocation();

        // Any method other than GET asks for the more thorough health check on the chosen
        // connection.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");

        // newStream finds a healthy connection, keeps the codec in the allocation and reports
        // IOExceptions raised while connecting as RouteException rather than as a plain IOException.
        HttpCodec codec = allocation.newStream(client, chain, doExtensiveHealthChecks);
        //交给下一个拦截器
        return realChain.proceed(request,allocation,codec,allocation.connection());
    }
}
