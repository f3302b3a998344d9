package com.evdanix.tool_core.helper;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context for code that has no context of its own.
 */
public class AppContext {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * The first call takes the process's Application from the framework, so no setup step is
     * needed. Returns null only if no Application exists yet.
     */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                android.util.Log.e("AppContext", "no application: " + e);
            }
        }
        return context;
    }
}
