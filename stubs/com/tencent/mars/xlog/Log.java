package com.tencent.mars.xlog;

/** Stand-in for Tencent mars-xlog's Log: writes to Android's log. */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
