/*
 * Builds one shared Retrofit instance on first use and hands out ExerciseService proxies backed by
 * it. Requests pass through the Stetho network interceptor and the two signature inspectors, and
 * responses are parsed with a default Gson. The class lock keeps concurrent first callers from
 * building two instances. The base URL comes from the environment stored in EnvConfig at that
 * first call and is fixed from then on, because the instance is never rebuilt.
 */
package com.evdanix.duiba.everyday_exercise.network;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.navigation.EnvConfig;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Null until the first getService call and never reset, so a later environment switch does not
     * change the host.
     */
    private static Retrofit retrofit = null;

    public static ExerciseService getService(Context pContext) {
        synchronized (ApiClient.class) {
            if (retrofit == null) {
                Gson gson = new GsonBuilder()
                        .create();

                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(getBaseUrl(pContext))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
            }
            // Each call creates a new service proxy, but all of them share the same client and
            // base URL.
            return retrofit.create(ExerciseService.class);
        }
    }

    public static String getBaseUrl(Context pContext) {
        // Used when EnvConfig holds no environment.
        String env = "release";
        if (EnvConfig.hasEnv(pContext)) {
            env = EnvConfig.getEnv(pContext);
        }

        StringBuffer stringBuffer = new StringBuffer();
        if (env.equals("test")) {
            stringBuffer.append("http://test.api.example/app/");
        } else if (env.equals("rdtest")) {
            stringBuffer.append("http://rd.api.example/app/");
        } else if (env.equals("release")) {
            stringBuffer.append("http://api.example/app/");
        } else {
            stringBuffer.append("http://api.example/app/");
        }
        return stringBuffer.toString();
    }

}
