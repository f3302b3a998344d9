/*
 * Builds the Retrofit ZhiboService for the API environment stored by LiveManager. The instance is
 * cached and rebuilt only when that stored environment changes. A single synchronized method
 * guards both cached fields, so callers always get a service whose base URL matches the current
 * setting.
 */
package com.evdanix.zhibo.api;

import android.content.Context;

import com.evdanix.zhibo.live.LiveManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按 LiveManager 保存的接口环境创建直播接口，环境不变时复用同一个实例。
 */
public class ApiFactory {
    /**
     * Cached service and the environment it was built for; both are written together under the
     * class lock.
     */
    private static ZhiboService service;
    private static String serviceEnv;

    /**
     * Reads the environment on every call, so a changed setting takes effect on the next request
     * without a restart.
     */
    public static synchronized ZhiboService getService(Context context) {
        String env = LiveManager.getApiEnv(context);
        // Rebuilds when nothing is cached or the environment differs; for example, switching from
        // "test" to "rdtest" discards the old service.
        if (service == null || !env.equals(serviceEnv)) {
            service = new Retrofit.Builder()
                    .baseUrl(getBaseUrl(env))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ZhiboService.class);
            serviceEnv = env;
        }
        return service;
    }

    /**
     * The environment match ignores case, so "TEST" is treated like "test"; any other value falls
     * through to the production host.
     */
    private static String getBaseUrl(String env) {
        if ("test".equalsIgnoreCase(env)) {
            return "http://api.sectest.classhub.example/";
        } else if ("rdtest".equalsIgnoreCase(env)) {
            return "http://api.rd.classhub.example/";
        }
        return "http://api.classhub.example/";
    }
}
