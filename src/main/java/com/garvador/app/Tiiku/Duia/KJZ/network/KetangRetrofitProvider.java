/*
 * Lazily builds one shared AppApi on the ketang base address and hands out that same service on
 * every later call.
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

/**
 * 网校课堂：retrofit provider
 */

public class KetangRetrofitProvider {

    public static Retrofit ketangRetrofit;
    public static AppApi ketangService = null;

    public static AppApi getKetangService() {
        try {
            // Both fields are checked, so clearing either public field makes the next call build a
            // new Retrofit and service.
            if(ketangRetrofit == null || ketangService == null) {
                Gson gson = new GsonBuilder()
                        .create();

                // RequestInspector runs as an application interceptor before the request reaches
                // the network layer, where Stetho sees the final request and response.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                // 构建环境固定为 release
                String baseUrl;
                if ("release".equals("release")) {
                    baseUrl =  "https://ketang.api.service.example/";
                } else if ("release".equals("rdtest")) {
                    baseUrl =  "http://ketang.api.rd.service.example/";
                } else {
                    baseUrl =  "http://ketang.api.test.service.example/";
                }

                // The RxJava2 adapter lets the Observable methods of AppApi work, and the Gson
                // converter parses each body into the declared BaseModle types.
                ketangRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                ketangService = ketangRetrofit.create(AppApi.class);

            }
        } catch (Exception e) {
        }
        // This is null if building threw before ketangService was assigned.
        return ketangService;
    }

}
