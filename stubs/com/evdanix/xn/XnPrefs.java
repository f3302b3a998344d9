// Stand-in for the Xiaoneng chat module's preferences (XnPrefs): flags kept in its own SharedPreferences.
package com.evdanix.xn;

import android.content.Context;

public class XnPrefs {

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("xn_prefs", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
