/*
 * Wraps one SharedPreferences file named "config" behind static getters and setters for boolean,
 * int, String and long values. Each method fills the static prefs field on first use from
 * whichever Context it is given. Every later call reuses that instance, whatever context it
 * passes.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置类
 * 
 */
public class ConfigPrefs {

    /**
     * Set once and never reset; every method reads and writes through this one shared object.
     */
    private static SharedPreferences prefs;
    private static String prefsName = "config";

    public static void saveBoolean(Context content, String key, boolean value) {
        if (prefs == null) {
            prefs = content.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // commit() writes to disk synchronously before returning; its success flag is discarded
        // here and in the other save methods.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // Returns defValue when the key has never been saved.
        return prefs.getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getLong(key, defValue);
    }
}
