package client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils' client holder (okhttputils is refused by the registry): one shared
 * OkHttpClient, and the delivery that hands results to the main thread.
 */
public final class HttpClient {
    private static HttpClient instance;

    public final OkHttpClient client = new OkHttpClient();
    public final Delivery delivery = new Delivery();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /** Runs callbacks on the main thread. */
    public static final class Delivery {
        private final Executor executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        };

        public Executor getExecutor() {
            return executor;
        }
    }
}
