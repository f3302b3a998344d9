/*
 * Typed get and put helpers over one SharedPreferences file named "config" in private mode. Each
 * method opens the file on first use from the given context and caches it in a static field for
 * every later call. Each put commits the write at once, and each getter returns the caller's
 * default when the key is absent.
 */
package com.evdanix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedpreference，get/set 布尔，整型，长整型，字符串
 */

public class SharedPrefUtils {
    /**
     * Static cache shared by all methods; set once from the first context passed, and every later
     * context argument is ignored.
     */
    @SuppressWarnings("static-access")
    private static SharedPreferences prefs;
    private static String prefName = "config";

    public static void putBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread; its boolean result is not checked,
        // here or in the other put methods.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    /**
     * CommonUtils2 reads "share_icon" through this with an empty default, and UploadManager stores
     * its flags and cursors here.
     */
    public static String getString(Context context, String key, String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        return prefs.getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * val is the default returned when the key is missing.
     */
    public static long getLong(Context context, String key, long val) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        }
        return prefs.getLong(key, val);
    }
}
