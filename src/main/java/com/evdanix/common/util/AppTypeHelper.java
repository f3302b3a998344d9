/*
 * Reads facts about the installed host app from the package manager: an integer meta-data value
 * and the version name, each falling back to a default instead of throwing.
 */
package com.evdanix.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 宿主应用的信息
 */
public class AppTypeHelper {

    /**
     * Created eagerly; the helper holds no state.
     */
    private static final AppTypeHelper instance = new AppTypeHelper();

    public static AppTypeHelper getInstance() {
        return instance;
    }

    /**
     * 宿主应用的类型：清单里 application 的 meta-data "appType"，取不到时为 0
     */
    public int getAppType(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data, and a missing key also
            // yields 0 through Bundle.getInt's default.
            return info.metaData == null ? 0 : info.metaData.getInt("appType");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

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
