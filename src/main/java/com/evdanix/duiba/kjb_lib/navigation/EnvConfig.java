/*
 * Stores the environment name in a private preferences file; reads return release when nothing was
 * saved.
 */
package com.evdanix.duiba.kjb_lib.navigation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 论坛的接口环境（release / test / rdtest），由 KjbNavigation.init 保存
 */
public class EnvConfig {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("kjb_lib_env", Context.MODE_PRIVATE);
    }

    public static boolean hasEnv(Context context) {
        return prefs(context).contains("env");
    }

    public static String getEnv(Context context) {
        return prefs(context).getString("env", "release");
    }

    public static void setEnv(Context context, String env) {
        // apply updates memory at once and writes to disk in the background, so a following getEnv
        // already sees the new value.
        prefs(context).edit().putString("env", env).apply();
    }
}
