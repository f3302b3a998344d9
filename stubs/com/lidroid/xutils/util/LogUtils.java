package com.lidroid.xutils.util;

import android.util.Log;

/** Part of the xUtils stand-in: its log helper, writing to Android's log under the caller's class name. */
public class LogUtils {

    private static String tag() {
        // The tag is the caller's class name alone, while xUtils adds the method and line.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void e(String content) {
        Log.e(tag(), content);
    }

    public static void e(String content, Throwable tr) {
        Log.e(tag(), content, tr);
    }

    public static void d(String content) {
        Log.d(tag(), content);
    }

    public static void i(String content) {
        Log.i(tag(), content);
    }
}
