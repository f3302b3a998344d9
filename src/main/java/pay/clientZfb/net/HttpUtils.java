/*
 * Builds one OkHttpClient lazily, with 15-second connect and read timeouts and
 * HttpCacheInterceptor, and returns that same client on every later call.
 */
package pay.clientZfb.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 支付模块的网络工具：所有请求共用一个客户端，经过 HttpCacheInterceptor。
 */
public class HttpUtils {
    private static OkHttpClient okHttp;

    /**
     * synchronized makes concurrent first calls build only one client.
     */
    public static synchronized OkHttpClient getOkHttp() {
        if (okHttp == null) {
            okHttp = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new HttpCacheInterceptor())
                    .build();
        }
        return okHttp;
    }
}
