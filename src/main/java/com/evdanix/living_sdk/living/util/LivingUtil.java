/*
 * Keeps the SDK's context in a public static field and reads the current screen orientation from
 * its configuration.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 直播 SDK 的全局上下文，由 LivingSdk.init 设置。
 */
public class LivingUtil {
    public static Context context;

    /** 当前是否竖屏 */
    public static boolean isPortrait() {
        // context must be assigned before this is called.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
