/*
 * Lazily builds and caches a Retrofit instance and VideoService proxy for the classroom API. Its
 * OkHttp client adds StethoInterceptor as a network interceptor and RequestInspector as an
 * application interceptor. The RxJava2 call adapter it registers lets service methods return
 * Observable.
 */
package com.evdanix.teacher.b;

import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class KetangClient {

    public static Retrofit retrofit;
    public static VideoService videoService;

    public static VideoService getVideoService() {
        // Setup runs when either static field is null, so a failed attempt is retried on the next
        // call.
        if (retrofit == null || videoService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                String baseUrl;
                // The compared strings are identical constants, so the first base URL is always
                // selected.
                if("release".equals("release")){
                    baseUrl ="https://classroom.api.lessons.example/";
                }else if("release".equals("rdtest")){
                    baseUrl = "http://classroom.api.rd.lessons.example/";
                }else{
                    baseUrl = "http://classroom.api.test.lessons.example/";
                }

                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                videoService = retrofit.create(VideoService.class);

            }catch (Exception e){

            }
        }
        return videoService;
    }


}
