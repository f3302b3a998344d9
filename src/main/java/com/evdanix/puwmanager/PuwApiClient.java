/*
 * Builds and caches one Retrofit ApiService for the beginner-welfare request and maps an
 * environment name to base hosts. getApiService creates the OkHttp client, Gson converter and
 * RxJava2 adapter on first use and reuses them afterwards. getEnv reads the environment from
 * preferences, and getUrl and buildUrl turn relative paths into absolute ones against a second set
 * of hosts.
 */
package com.evdanix.puwmanager;

import android.content.Context;

import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.evdanix.util.PrefsUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PuwApiClient {

    /**
     * Cached instances; both stay null until a build succeeds.
     */
    public static Retrofit retrofit = null;
    public static ApiService apiService = null;

    public static ApiService getApiService(String env) {
        // Only the first successful call builds the service, so env matters only then, and later
        // calls with another env get the cached one. A build failure is printed, null is returned,
        // and the next call tries again.
        if (retrofit == null || apiService == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                // Stetho runs as a network interceptor, and the two inspector classes run as
                // application interceptors in the order added.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(getApiBaseUrl(env))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                apiService = retrofit.create(ApiService.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apiService;
    }


    public static String getApiBaseUrl(String env) {
        String result = "";
        // env must be non-null because equals is called on it; any unknown name falls back to the
        // release host.
        if (env.equals("release")) {
            result = "http://api.learning.example/";
        } else if (env.equals("test")) {
            result = "http://api.sectest.learning.example/";
        } else if (env.equals("rdtest")) {
            result = "http://api.rd.learning.example/";
        } else {
            result = "http://api.learning.example/";
        }
        return result;
    }

    /**
     * Hosts for resolving relative paths in buildUrl, with the same fallback rule as
     * getApiBaseUrl.
     */
    private static String getTuBaseUrl(String env) {
        String result = "";
        if (env.equals("release")) {
            result = "http://tu.learning.example/";
        } else if (env.equals("test")) {
            result = "http://tu.so.learning.example/";
        } else if (env.equals("rdtest")) {
            result = "http://tu.learning.example/";
        } else {
            result = "http://tu.learning.example/";
        }
        return result;
    }

    /**
     * The form-encoded POST sends skuId and appType as fields, and its leading slash makes
     * Retrofit resolve the path from the host root.
     */
    public interface ApiService {
        //新用户福利
        @FormUrlEncoded
        @POST("/duiaApp/beginnerWelfare")
        Call<BaseModle<List<NewUserWelfare>>> getBeginnerWelfare(@Field("skuId") int skuId, @Field("appType") int appType);
    }

    public static String getEnv(Context context) {
        // Defaults to release when the puwManagerApiEnv preference is unset.
        return PrefsUtils.getString(context, "puwManagerApiEnv", "release");
    }

    public static String getUrl(Context context, String path) {
        return buildUrl(context, path, getEnv(context));
    }

    public static String buildUrl(Context context, String path, String env) {
        // Any path starting with http, which includes https, is returned as is; otherwise it is
        // appended to the host for env, so img/a.png becomes that host followed directly by
        // img/a.png.
        if (!path.startsWith("http")) {
            return new StringBuffer(getTuBaseUrl(env)).append(path).toString();
        } else {
            return path;
        }
    }
}
