/*
 * Builds and caches one Retrofit instance per backend: the question-bank host, the main API host,
 * the classroom host and the CC video host. The first three pick their base URL from
 * QBankConfig.appType, share one signing interceptor and expose the same ApiService, so the getter
 * chosen decides where a call goes. Only the question-bank client also rewrites every URL to carry
 * skuCode, userId and createTime, and logs requests. Instances are created on first use and kept
 * in static fields for the life of the process.
 */
package com.evdanix.qbankbase.network;

import android.util.Log;

import com.evdanix.qbankbase.core.QBankConfig;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * RetrofitClient
 */
public class RetrofitClient {

    /**
     * Created by getTikuService on its first call. This is the only client that appends common
     * query parameters and logs requests.
     */
    private static Retrofit tikuRetrofit;
    private static Retrofit apiRetrofit;//正式接口的retrofit
    private static Retrofit ketangRetrofit;//课堂接口的retrofit
    private static Retrofit ccRetrofit;
    /**
     * Built once and added to the tiku, api and ketang clients alike.
     */
    private static RequestInspector signInspector;

    /**
     * 获取签名拦截器
     */
    public static RequestInspector getSignInspector() {

        // Built lazily. The map pairs each KEY_ name with a parameter name and is passed to
        // RequestInspector together with the second argument.
        if (signInspector == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("KEY_TOKEN", "signtoken");
            params.put("KEY_SIGN", "signature");
            params.put("KEY_PLATFORM", "platform");
            params.put("KEY_APP_VERSION", "appVersion");
            signInspector = new RequestInspector(params, "SIGN_SECRET_PLACEHOLDER");
        }
        return signInspector;
    }

    /**
     * 获取 题库 Service
     */
    public static ApiService getTikuService() {
        if (tikuRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            // OkHttp runs application interceptors in the order they are added. The common
            // parameters are therefore appended before the sign inspector sees the request, and
            // the log inspector sees it last. Stetho is a network interceptor, so it observes the
            // final request on the wire. Only the connect timeout is set; read and write keep
            // OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new ParamAppendInterceptor())
                    .addInterceptor(getSignInspector())
                    .addInterceptor(new RequestLogInspector())
                    .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时
                    .build();

            tikuRetrofit = new Retrofit.Builder()
                    .baseUrl(getTikuBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // The Retrofit instance is cached, but create builds a fresh ApiService proxy on every
        // call.
        return tikuRetrofit.create(ApiService.class);
    }

    // 根据QBankConfig.appType，选择baseUrl
    private static String getTikuBaseUrl() {
        String baseUrl = new String();

        // Value 1 is marked as the test environment, and 2 and 3 select the other two hosts. Any
        // other appType leaves the empty string.
        switch (QBankConfig.appType) {
            case 1: // 测试环境
                baseUrl = "http://tiku.so.example/";
                break;

            case 2:
                baseUrl = "http://ntiku.rd.example/";
                break;

            case 3:
                baseUrl = "http://ntiku.api.example/";
                break;
            default:
                break;
        }
        return baseUrl;
    }

    /**
     * 为所有请求的查询参数追加skuCode、userId、createTime
     */
    static class ParamAppendInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request newRequest = null;
            Request request = chain.request();

            RequestBody oldBody = request.body();
            String oldUrl = request.url().toString();
            // Example: .../app/exam?serialNum=abc splits into the path and serialNum=abc, which
            // becomes serialNum=abc&skuCode=…&userId=…&createTime=…. A URL with no query gives one
            // element, so the parameters start a new query. The method and body are carried over
            // unchanged.
            String[] urls = oldUrl.split("\\?");
            if (urls == null) {
                return chain.proceed(newRequest);
            }

            String newParam = null;
            if (urls.length == 2) {
                newParam = urls[1];
            }
            if (urls.length == 1) {
                newParam = "";
            }
            newParam = appendCommonParams(newParam);
            String urlream = urls[0] + "?" + newParam;
            newRequest = request.newBuilder().method(request.method(), oldBody).url(urlream).build();
            return chain.proceed(newRequest);
        }

        /**
         * Each key is appended only when its name does not already occur anywhere in the query
         * text, so a userId supplied by the caller wins. createTime is
         * TimeFormatter.currentTimestamp() at the moment the request passes through.
         */
        public String appendCommonParams(String newParam) throws UnsupportedEncodingException {
            // With no existing query, the first pair goes in without a leading ampersand.
            if (newParam == null || newParam.equals("")) {
                newParam += "skuCode=";
                newParam += UserManager.getVersionInfo().getSkuCode();
                newParam += "&userId=";
                newParam += UserManager.getUserId();
                newParam += "&createTime=";
                newParam += TimeFormatter.currentTimestamp();
                return newParam;
            }

            if (!newParam.contains("skuCode")) {
                newParam += "&skuCode=";
                newParam += UserManager.getVersionInfo().getSkuCode();
            }
            if (!newParam.contains("userId")) {
                newParam += "&userId=";
                newParam += UserManager.getUserId();
            }
            if (!newParam.contains("createTime")) {
                newParam += "&createTime=";
                newParam += TimeFormatter.currentTimestamp();
            }

            return newParam;
        }
    }

    /**
     * 获取正式接口的Service
     */
    public static ApiService getApiService() {
        // Same setup as the tiku client without parameter appending or request logging: only
        // signing and Stetho.
        if (apiRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(getSignInspector())
                    .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时
                    .build();

            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(getApiBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return apiRetrofit.create(ApiService.class);
    }

    private static String getApiBaseUrl() {
        String baseUrl = new String();

        switch (QBankConfig.appType) {
            case 1: // 测试环境
                baseUrl = "http://api.sectest.example/";
                break;

            case 2:
                baseUrl = "http://api.rd.example/";
                break;

            case 3:
                baseUrl = "http://api.example/";
                break;
            default:
                break;
        }
        return baseUrl;
    }

    /**
     * 获取课堂正式接口的Service
     */
    public static ApiService getKetangService() {
        // Identical to getApiService except for the base URL. Its appType 3 host is the only one
        // reached over HTTPS.
        if (ketangRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(getSignInspector())
                    .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时
                    .build();

            ketangRetrofit = new Retrofit.Builder()
                    .baseUrl(getKetangBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return ketangRetrofit.create(ApiService.class);
    }

    private static String getKetangBaseUrl() {
        String baseUrl = new String();

        switch (QBankConfig.appType) {
            case 1: // 测试环境
                baseUrl = "http://ketang.api.test.example/";
                break;

            case 2:
                baseUrl = "http://ketang.api.rd.example/";
                break;

            case 3:
                baseUrl = "https://ketang.api.example/";
                break;
            default:
                break;
        }
        return baseUrl;
    }

    /**
     * 获取CC视频播放的Service
     */
    public static CcVideoService getCcVideoService() {
        // Uses a fixed host regardless of appType, a 10-second connect timeout, no signing and a
        // Simple XML converter for CCVideoDataXml. Each call passes a full URL through @Url.
        if (ccRetrofit == null) {
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                ccRetrofit = new Retrofit.Builder()
                        .baseUrl("http://union.bokecc.com/")
                        .client(client)
                        .addConverterFactory(SimpleXmlConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }catch (Exception e){
                Log.e("ccvideohttp",e.toString());
            }
        }
        return ccRetrofit.create(CcVideoService.class);
    }
}
