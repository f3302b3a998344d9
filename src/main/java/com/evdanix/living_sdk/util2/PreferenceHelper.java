/*
 * Wraps one private SharedPreferences file with a single editor created at construction and reused
 * by every write.
 */
package com.evdanix.living_sdk.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp增删改查工具方法
 */
public class PreferenceHelper {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }

    // -------------
    // String
    // ---------

    public void putString(String key, String value) {
        // Each put applies at once and asynchronously, so writes are not batched; reads through
        // preferences see the new value immediately.
        editor.putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultString) {
        return preferences.getString(key, defaultString);
    }

    // -------------
    // int
    // ---------

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key gives -1, indistinguishable from a stored -1; getString likewise defaults
        // to null.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultInt) {
        return preferences.getInt(key, defaultInt);
    }

    // -------------
    // boolean
    // ---------

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultBoolean) {
        return preferences.getBoolean(key, defaultBoolean);
    }

    // -------------
    // Others
    // ---------

    public void remove(String key) {
        editor.remove(key).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void clear() {
        // Unlike the other writes, clear uses commit, which blocks until the change is written to
        // disk.
        editor.clear().commit();
    }
}
