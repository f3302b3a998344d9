package com.evdanix.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 宿主应用的信息
 */
public class AppTypeHelper {

    /**
     * 宿主应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
