/*
 * Test helper that initialises AppRouter for the given Application. It then uses reflection to
 * overwrite the static mContext field of ARouter's internal _ARouter class, so the router no
 * longer holds the context of an earlier test.
 */
package com.evdanix.ssx.app_ssx;

import android.app.Application;

import java.lang.reflect.Field;

/** Test support for the other version's screens. */
public final class SsxScreens {

    private SsxScreens() {
    }

    /**
     * Starts the router as the app does once per process; each test has its own Application, so
     * the router (kept for the whole JVM) is pointed at this one.
     */
    public static void router(Application app) throws Exception {
        AppRouter.init(app);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }
}
