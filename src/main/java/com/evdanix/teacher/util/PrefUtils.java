/*
 * Static helpers that read and write the private SharedPreferences file named "config". The first
 * call of any method stores the instance in a static field, and later calls reuse it whatever
 * Context they pass. Writes use commit, which writes to storage before returning.
 */
package com.evdanix.teacher.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    /**
     * Null until the first call to any method here.
     */
    private static SharedPreferences sharedPreferences;
    private static String prefsName = "config";

    public static void putBoolean4(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE);
        }
        // commit's boolean success result is discarded, so a failed write goes unnoticed by the
        // caller.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void putInt4(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE);
        }
        // Returns defaultValue when the key is absent; if the key holds a value of another type,
        // getInt throws ClassCastException.
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultValue);
    }
}
