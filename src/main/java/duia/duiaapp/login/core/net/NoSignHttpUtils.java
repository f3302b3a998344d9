/*
 * Builds a new client on every call, with 5-second connect and read timeouts and
 * HttpCacheInterceptor; each client has its own connection pool.
 */
package duia.duiaapp.login.core.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 不签名的请求用的 OkHttpClient：与 HttpUtils 相同的超时和缓存，但不经过 RequestInspector 签名。
 */
public class NoSignHttpUtils {

    public static OkHttpClient getOkHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new HttpCacheInterceptor())
                .build();
    }
}
