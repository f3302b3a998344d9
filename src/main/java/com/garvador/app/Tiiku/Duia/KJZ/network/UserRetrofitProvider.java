/*
 * Builds MainApi services on the api host. getMainService caches one on the root address in public
 * static fields, while getUsersService builds a new client, Retrofit and service under usersApp/
 * on every call. Both methods add the same interceptors, the RxJava2 adapter and a default Gson
 * converter.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserRetrofitProvider {

    public static Retrofit mainRetrofit;

    /**
     * Holds the MainApi for the root address, not the usersApp/ one.
     */
    public static MainApi usersService = null;


    public static MainApi getMainService(){
        // Only mainRetrofit decides whether to build, so clearing usersService alone does not
        // trigger a rebuild.
        if(mainRetrofit == null) {
            try {

                Gson gson = new GsonBuilder()
                        .create();

                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                // 构建环境固定为 release
                String baseUrl;
                if ("release".equals("release")) {
                    baseUrl =  "https://api.service.example/";  //正式服
                } else if ("release".equals("rdtest")) {
                    baseUrl =  "http://api.rd.service.example/";
                } else {
                    baseUrl =  "http://api.sectest.service.example/";
                }

                mainRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                // With the root base, duiaApp/ paths resolve to duiaApp/ directly under this host.
                usersService = mainRetrofit.create(MainApi.class);

            } catch (Exception e) {
            }
        }

        // This is null when building threw before usersService was assigned.
        return usersService;
    }

    /**
     * 访问 usersApp 接口，每次调用都新建服务，不缓存
     */
    public static MainApi getUsersService() {
        // Nothing is kept between calls, so two calls return two separate services with separate
        // clients.
        try {

            Gson gson = new GsonBuilder()
                    .create();

            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new RequestInspector())
                    .build();

            // 构建环境固定为 release
            String baseUrl;
            // With the usersApp/ base, a relative path such as otherUptUserMobile resolves to
            // usersApp/otherUptUserMobile.
            if ("release".equals("release")) {
                baseUrl =  "https://api.service.example/usersApp/";  //正式服
            } else if ("release".equals("rdtest")) {
                baseUrl =  "http://api.rd.service.example/usersApp/";
            } else {
                baseUrl =  "http://api.sectest.service.example/usersApp/";
            }

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            return retrofit.create(MainApi.class);
        } catch (Exception e) {
            // Any failure while building yields null, so callers must check the result before use.
            return null;
        }

    }
}
