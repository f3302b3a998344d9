/*
 * Singleton that fetches this app's remote parameters with one POST of its package name and caches
 * each primitive value as a string in the online_config preferences. updateConfig returns at once:
 * OkHttp runs the call on its own thread, and the response handler writes the prefs.
 * getConfigParams therefore sees new values only after that write. Every request passes through
 * RequestInspector as an interceptor.
 */
package com.evdanix.onlineconfig.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.signature.RequestInspector;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在线参数：updateConfig 从服务器取本应用的全部参数并保存，getConfigParams 读取保存的值（没有时为 ""）。
 */
public class OnlineConfigAgent {

    private static final String CONFIG_URL = "https://api.service.example/onlineConfig/getConfig";
    private static final String PREFS_NAME = "online_config";
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestInspector()).build();

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        // Returns whatever the last successful update stored. Before any update, every key gives
        // "".
        return prefs(context).getString(key, "");
    }

    public void updateConfig(Context context) {
        // Prefs are resolved on the calling thread before the request starts, so the callback
        // needs no Context.
        final SharedPreferences prefs = prefs(context);
        Request request = new Request.Builder().url(CONFIG_URL)
                .post(new FormBody.Builder().add("packageName", context.getPackageName()).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, and previously saved values stay as they were.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-JSON body, a top level that is not an object, or a missing state
                    // throws a RuntimeException, which the catch below logs.
                    JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    // Nothing is written unless state is 0 and resInfo is an object.
                    if (result.get("state").getAsInt() != 0 || !result.get("resInfo").isJsonObject()) {
                        return;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    // New values merge into the existing prefs, so a key missing from this
                    // response keeps its old value.
                    for (Map.Entry<String, JsonElement> param : result.getAsJsonObject("resInfo").entrySet()) {
                        // Arrays, objects and JSON null are skipped. Numbers and booleans are
                        // stored as text: {"a":1,"b":true} saves "1" and "true".
                        if (!param.getValue().isJsonPrimitive()) {
                            continue;
                        }
                        editor.putString(param.getKey(), param.getValue().getAsString());
                    }
                    // apply updates the in-memory prefs at once and writes to disk in the
                    // background, so later getConfigParams calls see the new values.
                    editor.apply();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
