/*
 * Stores download settings as booleans in a private SharedPreferences file named by NAME. The
 * caller passes a Context on every call, so the singleton keeps no reference to one.
 */
package com.evdanix.download;

import android.content.Context;

/**
 * 下载设置（如移动网络下是否允许下载）
 */
public class SpHelper {
    private static final String NAME = "download_settings";
    private static SpHelper instance;

    public static synchronized SpHelper getInstance() {
        if (instance == null) {
            instance = new SpHelper();
        }
        return instance;
    }

    public void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background; a read made right after still sees the new value
        // in memory.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
