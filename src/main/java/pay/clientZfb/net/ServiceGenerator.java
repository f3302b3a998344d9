/*
 * Builds Retrofit service proxies for two base URLs, the API gateway and the WX pay host, both
 * chosen once from PayCreater's api_env. Every service shares the OkHttp client from HttpUtils,
 * Gson conversion and RxJava2 call adapters. Only the gateway Retrofit is cached; other hosts get
 * a new Retrofit on every call.
 */
package pay.clientZfb.net;

import java.util.HashMap;
import java.util.Map;

import pay.clientZfb.paypost.creater.PayCreater;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {


    private final static String OLD_RDTEST = "http://api.rd.example/";
    private final static String OLD_TEST = "http://api.test.example/";
    private final static String OLD_RELEASE = "http://api.example/";
    private final static String OLD_LOCAL = "http://172.16.160.175/";

    public final static String URL_WAP_WX_ORDER_RDTEST = "http://pay.rd.example/wxPayApp/";
    public final static String URL_WAP_WX_ORDER_RELEASE = "http://pay.example/wxPayApp/";
    public final static String URL_WAP_WX_ORDER_TEST = "http://pay.test.example/wxPayApp/";




    /**
     * Computed once, at class initialization, so api_env must be set on PayCreater before this
     * class is first touched; later changes to api_env have no effect.
     */
    private static final String DOMAIN_OLD = apiOldURL();                         // 网关出口
    private static final String DOMAIN_OLD_WX = apiOld_WXPayURL();


    /**
     * Keyed by base URL and read or written only inside the class lock in getCustomService.
     */
    private static Map<String, Retrofit> mServiceMap = new HashMap<>();   // 服务请求集合


    private ServiceGenerator() {
    }

    public static <T> T getOldService(Class<T> clazz) {
        return getCustomService(DOMAIN_OLD, clazz);                       // 获取经典请求器
    }


    public static <T> T getWXPayService(Class<T> clazz) {
        return getCustomService(DOMAIN_OLD_WX, clazz);                       // 获取微信支付请求器
    }


    public static <T> T getCustomService(String server, Class<T> clazz) {
        synchronized (ServiceGenerator.class) {                            // 同步排它
            // The lock makes the lookup and insert one step, so two threads cannot both create and
            // store the gateway Retrofit.
            Retrofit retrofit = mServiceMap.get(server);                   // 根据域名获取对应的请求器
            if (retrofit == null) {                                        // 不存在时
                retrofit = getRetrofit(server);                            // 创建新的实例
                // Only the gateway host is stored; for the WX host or any custom host a fresh
                // Retrofit is built each time.
                if (DOMAIN_OLD.equals(server)) {                           // 默认缓存经典请求
                    mServiceMap.put(server, retrofit);
                }
            }
            // A new proxy is created on every call, even when the Retrofit is cached.
            return createServiceFrom(retrofit, clazz);                     // 创建服务
        }
    }


    private static <T> T createServiceFrom(Retrofit retrofit, Class<T> clazz) {
        return retrofit.create(clazz);                                     // 创建服务
    }


    /**
     * 功能：构建请求器
     *
     * @param host 域名
     * @return
     */
    private static Retrofit getRetrofit(String host) {
        return new Retrofit.Builder()
                .baseUrl(host)                                             // 域名
                .client(HttpUtils.getOkHttp())                                 // 配置网络工具
                .addConverterFactory(GsonConverterFactory.create())        // Gson解析
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // RxJava
                .build();
    }

    /**
     * Matches api_env case-insensitively; "TEST" yields OLD_TEST, and a value matching none of the
     * four leaves the empty string.
     */
    public static String apiOldURL() {
        String api = "";

        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) {
            api = OLD_RDTEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) {
            api = OLD_TEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {
            api = OLD_RELEASE;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("local")) {
            api = OLD_LOCAL;
        }

        return api;
    }

    /**
     * Has no "local" entry, so api_env "local" gives the gateway a local host but leaves this URL
     * empty.
     */
    public static String apiOld_WXPayURL() {
        String api = "";

        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) {
            api = URL_WAP_WX_ORDER_RDTEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) {
            api = URL_WAP_WX_ORDER_TEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {
            api = URL_WAP_WX_ORDER_RELEASE;
        }

        return api;
    }


}
