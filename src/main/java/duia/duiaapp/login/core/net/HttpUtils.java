/*
 * Builds a new OkHttp client on each call, with 5-second connect and read timeouts and four
 * application interceptors that OkHttp runs in the order they are added. HttpCacheInterceptor
 * therefore sees the response only after the resInfo rewrite below, so cached text already carries
 * null in place of -1 or an empty string.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.signature.RequestInspector;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpUtils {

    private static final int TIME_OUT_CONNECT = 5;//超时时间 s
    private static final int TIME_OUT_READ = 5;//超时时间 s

    public static OkHttpClient getOkHttp() {
        OkHttpClient.Builder mHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS);
        mHttpBuilder.addInterceptor(new HttpCacheInterceptor())
                .addInterceptor(new RequestInspector())
                .addInterceptor(new Interceptor() {//异常返回处理
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        ResponseBody body = response.body();
                        String strBody = body.string();
                        if(strBody.contains("resInfo\":-1}")){
                            strBody = strBody.replace("resInfo\":-1}","resInfo\":null}");
                        }
                        if(strBody.contains("resInfo\":\"\"}")){
                            strBody = strBody.replace("resInfo\":\"\"}","resInfo\":null}");
                        }
                        MediaType mType = body.contentType();
                        body = ResponseBody.create(mType,strBody);
                        return response.newBuilder()
                                .body(body)
                                .build();
                    }
                });
        // log墙
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                Logger.i("DUIA_HTTP","" + message);
                Logger.X.i("DUIA_HTTP","" + message);
            }
        });
        // BASIC logs only the request and response lines, not headers or bodies, each under the
        // DUIA_HTTP tag.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        mHttpBuilder.addInterceptor(interceptor);

        return mHttpBuilder.build();
    }
}
