/*
 * Creates Retrofit service proxies for three API families, each with a release, a test and an
 * rd-test host. The public getters pick the host from UrlHelper.ENVIRONMENT on every call.
 * getCustomService then returns a proxy from a Retrofit cached per host. All these Retrofits share
 * one OkHttpClient whose interceptor sees every request; responses are parsed with Gson, and calls
 * can return RxJava 2 types.
 */
package com.evdanix.tool_core.net;

import com.evdanix.signature.RequestInspector;
import com.evdanix.tool_core.helper.UrlHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the core module. Every request is signed by RequestInspector;
 * the hosts follow UrlHelper.ENVIRONMENT.
 */
public class ServiceGenerator {

    //课堂接口
    private static final String API_RELEASE = "https://ketang.api.classhub.example/";
    private static final String API_TEST = "http://ketang.api.test.classhub.example/";
    private static final String API_RDTEST = "http://ketang.api.rd.classhub.example/";

    //经典接口
    private static final String OLD_RELEASE = "http://api.classhub.example/";
    private static final String OLD_TEST = "http://api.test.classhub.example/";
    private static final String OLD_RDTEST = "http://api.rd.classhub.example/";

    //积分接口
    private static final String INTEGRAL_RELEASE = "https://integral.api.classhub.example/";
    private static final String INTEGRAL_TEST = "http://integral.api.test.classhub.example/";
    private static final String INTEGRAL_RDTEST = "http://integral.api.rd.classhub.example/";

    /**
     * Keyed by base URL, so changing ENVIRONMENT at runtime builds and caches a second Retrofit
     * instead of reusing the first. Guarded by the class lock in getCustomService.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();   // 按域名缓存
    private static OkHttpClient client;

    private ServiceGenerator() {
    }

    public static <T> T getService(Class<T> clazz) {
        return getCustomService(byEnvironment(API_RELEASE, API_TEST, API_RDTEST), clazz);
    }

    public static <T> T getOldService(Class<T> clazz) {
        return getCustomService(byEnvironment(OLD_RELEASE, OLD_TEST, OLD_RDTEST), clazz);
    }

    public static <T> T getIntegralService(Class<T> clazz) {
        return getCustomService(byEnvironment(INTEGRAL_RELEASE, INTEGRAL_TEST, INTEGRAL_RDTEST), clazz);
    }

    /**
     * A new proxy is created on every call; only the Retrofit behind it is reused. Retrofit
     * requires the base URL to end with "/", as all the host constants do.
     */
    private static <T> T getCustomService(String host, Class<T> clazz) {
        synchronized (ServiceGenerator.class) {
            Retrofit retrofit = retrofits.get(host);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(host)
                        .client(getClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                retrofits.put(host, retrofit);
            }
            return retrofit.create(clazz);
        }
    }

    /**
     * Lazily built with no lock of its own. It is only called inside getCustomService's
     * synchronized block, which keeps it to one instance.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector())   // 签名
                    .build();
        }
        return client;
    }

    /**
     * Matching ignores case. Any other value, including null, selects release: "RDTEST" gives the
     * rd-test host and "dev" the release host.
     */
    private static String byEnvironment(String release, String test, String rdtest) {
        if ("rdtest".equalsIgnoreCase(UrlHelper.ENVIRONMENT)) {
            return rdtest;
        } else if ("test".equalsIgnoreCase(UrlHelper.ENVIRONMENT)) {
            return test;
        }
        return release;
    }
}
