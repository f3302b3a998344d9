package com.evdanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * All methods share one static SharedPreferences, opened on the first call of any method.
 */
public class PrefsUtils {

    /**
     * Once set, this is never reopened. A prefsName passed on any later call is ignored, and every
     * key goes to whichever file was opened first.
     */
    private static SharedPreferences prefs;

    /**
     * Used whenever the first call passes a null or empty prefsName.
     */
    private static String defaultPrefsName = "duia_share_config";

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, null, key, value);
    }

    public static void putBoolean(Context context, String prefsName, String key, boolean value) {
        if (prefs == null) {
            // commit() writes to disk synchronously and blocks the calling thread; the Async
            // variants use apply() instead.
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putBooleanAsync(Context context, String key, boolean value) {
        putBooleanAsync(context, null, key, value);
    }

    public static void putBooleanAsync(Context context, String prefsName, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        // apply() returns at once and writes in the background. A read right after it still sees
        // the new value in memory.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, null, key, defValue);
    }

    /**
     * Reading a key stored under another type throws ClassCastException rather than returning
     * defValue.
     */
    public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, null, key, value);
    }

    /**
     * Like the other put methods, a null Context is only dereferenced when prefs is still unset.
     */
    public static void putString(Context context, String prefsName, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, null, key, defValue);
    }

    public static void putStringAsync(Context context, String key, String value) {
        putStringAsync(context, null, key, value);
    }

    public static void putStringAsync(Context context, String prefsName, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String prefsName, String key, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        prefs.getString(key, defValue);
        return prefs.getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, null, key, value);
    }

    public static void putInt(Context context, String prefsName, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static void putIntAsync(Context context, String key, int value) {
        putIntAsync(context, null, key, value);
    }

    public static void putIntAsync(Context context, String prefsName, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(context, null, key, defValue);
    }

    public static int getInt(Context context, String prefsName, String key, int defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, null, key, value);
    }

    public static void putLong(Context context, String prefsName, String key, long value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, null, key, defValue);
    }

    public static long getLong(Context context, String prefsName, String key, long defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getLong(key, defValue);
    }

}
