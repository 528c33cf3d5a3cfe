package g7;

import d7.HttpClient;
import d7.Interceptor;
import d7.Request;
import d7.Response;
import h7.ChainImpl;
import h7.Codec;

import java.io.IOException;

/**
 * Gets a codec from the chain's allocation and hands it, with the connection, to the next
 * interceptor.
 */
public final class ConnectInterceptor implements Interceptor{

    public final HttpClient client;

    public ConnectInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        ChainImpl realChain = (ChainImpl) chain;

        Request request = realChain.request;
        ConnectionAllocation allocation = realChain.allocation;

        // Any method other than GET asks for the more thorough health check on the chosen
        // connection.
        boolean doExtensiveHealthChecks = !request.method.equals("GET");

        Codec codec;
        try {
            codec = allocation.newCodec(
                    client.connectTimeout,
                    client.readTimeout,
                    client.writeTimeout,
                    client.retryOnFailure,
                    doExtensiveHealthChecks)
                    .open(client,allocation);
            // 将 Codec 缓存到 ConnectionAllocation 中
            synchronized (allocation.lock) {
                allocation.codec = codec;
            }
        } catch (IOException e) {
            // IOExceptions raised while connecting surface as RouteException rather than as a
            // plain IOException.
            throw new RouteException(e);
        }
        //交给下一个拦截器
        return realChain.proceed(request,allocation,codec,allocation.connection());
    }
}
