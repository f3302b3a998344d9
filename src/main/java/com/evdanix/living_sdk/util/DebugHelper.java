/*
 * Tests the FLAG_DEBUGGABLE bit in the held Application's flags, and answers false when no
 * Application has been set yet.
 */
package com.evdanix.living_sdk.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * 是否为可调试的构建。
 */
public class DebugHelper {

    public static boolean isDebuggable() {
        Application application = ApplicationHolder.getApplication();
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
