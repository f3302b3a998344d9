/*
 * Hands out Retrofit service proxies per base URL, each Retrofit using a client from
 * NoSignHttpUtils with Gson conversion and RxJava2 call adapters. The base URLs are read from
 * DevelopHelper once, when the class loads. Every getter funnels into getCustomService. It reuses
 * a cached Retrofit for the base, BBS and old domains and builds a new one on every call for any
 * other URL, including SHEQU, QR and WeChat pay.
 */
package duia.duiaapp.login.core.net;

import duia.duiaapp.login.core.helper.DevelopHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NoServiceGenerator {
    private NoServiceGenerator() {
    }

    private static final String DOMAIN_BASE = DevelopHelper.apiURL();//登录API域名
    private static final String DOMAIN_BBS = DevelopHelper.apiBBSURL();
    private static final String DOWAIN_SHEQU= DevelopHelper.apiSHEQUURL();
    private static final String DOMAIN_OLD = DevelopHelper.apiOldURL();//如需要，特别接口域名，包括支付、轮播图等
    private static final String DOMAIN_QR = DevelopHelper.qrHostURL();//扫码登录域名
    private static final String DOMAIN_OLD_WX = DevelopHelper.apiOld_WXPayURL();//微信支付域名

    /**
     * Read and written only inside the synchronized block of getCustomService, which keeps the
     * plain HashMap consistent across threads.
     */
    private static Map<String, Retrofit> mServiceMap = new HashMap<>();

    public static <T> T getService(Class<T> serviceClass) {
        return getCustomService(DOMAIN_BASE, serviceClass);
    }
    public static <T> T getBBSService(Class<T> serviceClass){
        return getCustomService(DOMAIN_BBS,serviceClass);
    }
    public static <T> T getSHEQUService(Class<T> serviceClass){
        return getCustomService(DOWAIN_SHEQU,serviceClass);
    }
    /**
     * 获取OLDService
     */
    public static <T> T getOldService(Class<T> serviceClass) {
        return getCustomService(DOMAIN_OLD, serviceClass);
    }

    /**
     * 获取支付Service
     */
    public static <T> T getPayService(Class<T> serviceClass) {
        // Points at the same old domain as getOldService, so both share one cached Retrofit.
        return getCustomService(DOMAIN_OLD, serviceClass);
    }

    /**
     * 获取微信支付Service
     */
    public static <T> T getWXPayService(Class<T> serviceClass) {
        return getCustomService(DOMAIN_OLD_WX, serviceClass);
    }

    /**
     * 获取扫码登录Service
     */
    public static <T> T getQRService(Class<T> serviceClass) {
        return getCustomService(DOMAIN_QR, serviceClass);
    }

    /**
     * 获取自定义的 Service
     */
    public static <T> T getCustomService(String baseUrl, Class<T> serviceClass) {
        // Locks on ServiceGenerator.class, the same monitor ServiceGenerator uses, so service
        // creation in both classes is serialized.
        synchronized (ServiceGenerator.class) {
            //Get a Service instance by a map
            Retrofit retrofit = mServiceMap.get(baseUrl);
            //If the instance doesn't exist,create an instance and put it on a map.
            if (null == retrofit) {
                retrofit = getRetrofit(baseUrl);
                //save the default retrofit
                if (DOMAIN_BASE.equals(baseUrl)||DOMAIN_BBS.equals(baseUrl)||DOMAIN_OLD.equals(baseUrl)) {
                    mServiceMap.put(baseUrl, retrofit);
                }
            }
            return createServiceFrom(retrofit, serviceClass);
        }
    }

    private static <T> T createServiceFrom(Retrofit retrofit, Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * get a Retrofit instance by baseUrl
     *
     * @param baseUrl baseUrl
     * @return a Retrofit instance
     */
    private static Retrofit getRetrofit(String baseUrl) {
        // Retrofit rejects a base URL that does not end in a slash with IllegalArgumentException,
        // so each DevelopHelper domain must keep its trailing slash.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(NoSignHttpUtils.getOkHttp())
                .addConverterFactory(GsonConverterFactory.create())  // gson convertor
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
