/*
 * Reads the "appType" integer from the app's manifest application metadata, falling back to 0.
 */
package com.evdanix.duiba.kjb_lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 宿主应用的渠道号：清单里application的meta-data "appType"，没有时为0
 */
public class ChannelHelper {

    public static Integer getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no metadata at all the bundle is null; with metadata that lacks the key, getInt
            // also returns 0.
            return info.metaData == null ? 0 : info.metaData.getInt("appType");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
