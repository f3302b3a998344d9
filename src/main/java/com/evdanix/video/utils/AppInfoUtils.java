/*
 * Builds one line of "Android", the OS version, the manufacturer and the model, separated by
 * single spaces.
 */
package com.evdanix.video.utils;

import android.os.Build;

/**
 * 统计用的设备信息：系统版本和机型
 */
public class AppInfoUtils {

    public static String getAppInfo() {
        return "Android " + CommonUtils2.getOsVersion() + " " + Build.MANUFACTURER + " " + CommonUtils2.getPhoneModel();
    }
}
