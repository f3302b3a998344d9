/*
 * Keeps one Application in a static field; getApplication returns null until setApplication has
 * been called.
 */
package com.evdanix.living_sdk.util;

import android.app.Application;

/**
 * 直播 SDK 持有的 Application，由 LivingSdk.init 设置。
 */
public class ApplicationHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
