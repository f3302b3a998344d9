/*
 * Thin static wrappers over SharedPreferences for boolean, string, int and long values, each call
 * opening its file in MODE_PRIVATE. Every short overload forwards null as the file name and so
 * lands in the default file. Plain put methods write with commit, which blocks until the value is
 * on disk, while the Async variants use apply, updating memory at once and writing in the
 * background. Reads see both kinds of write right away, since they use the same in-memory
 * SharedPreferences instance for that file.
 */
package com.evdanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Each call opens the file it names, or the default file when prefsName is null or empty.
 */
public class PrefsUtils {

    /**
     * Used whenever a call passes a null or empty prefsName.
     */
    private static String defaultPrefsName = "duia_share_config";

    /**
     * Writes to the default file.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, null, key, value);
    }

    /**
     * commit performs the disk write on the calling thread before returning, and its success flag
     * is not handed back to the caller.
     */
    public static void putBoolean(Context context, String prefsName, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putBooleanAsync(Context context, String key, boolean value) {
        putBooleanAsync(context, null, key, value);
    }

    /**
     * apply returns before the disk write finishes, yet a following getBoolean already sees the
     * new value.
     */
    public static void putBooleanAsync(Context context, String prefsName, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, null, key, defValue);
    }

    /**
     * Returns defValue when the key is absent; a key stored under a different type makes
     * getBoolean throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, null, key, value);
    }

    /**
     * A null value removes the key, as Editor.putString treats null as a remove.
     */
    public static void putString(Context context, String prefsName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, null, key, defValue);
    }

    public static void putStringAsync(Context context, String key, String value) {
        putStringAsync(context, null, key, value);
    }

    public static void putStringAsync(Context context, String prefsName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when the key is missing, including after a null put.
     */
    public static String getString(Context context, String prefsName, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.getString(key, defValue);
        return prefs.getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, null, key, value);
    }

    /**
     * Same commit-based path as putBoolean, for ints.
     */
    public static void putInt(Context context, String prefsName, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    public static void putIntAsync(Context context, String key, int value) {
        putIntAsync(context, null, key, value);
    }

    /**
     * apply-based int write, visible to getInt immediately.
     */
    public static void putIntAsync(Context context, String prefsName, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(context, null, key, defValue);
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static int getInt(Context context, String prefsName, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, null, key, value);
    }

    /**
     * Longs are written only through commit here.
     */
    public static void putLong(Context context, String prefsName, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, null, key, defValue);
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static long getLong(Context context, String prefsName, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

}
