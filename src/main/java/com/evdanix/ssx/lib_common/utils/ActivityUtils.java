/*
 * Reports whether an activity is null, finishing or destroyed, so callers can skip UI work.
 */
package com.evdanix.ssx.lib_common.utils;

import android.app.Activity;

public class ActivityUtils {

    /** 页面已关闭或正在关闭 */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
