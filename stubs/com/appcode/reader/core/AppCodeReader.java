package com.appcode.reader.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the channel-code reader, which reads the distribution channel written into the
 * installed package: here the channel is the manifest's meta-data "APP_CODE", empty when absent.
 */
public class AppCodeReader {

    public static String getAppCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("APP_CODE") != null) {
                return String.valueOf(info.metaData.get("APP_CODE"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the running package always exists
        }
        return "";
    }
}
