/*
 * Finds the Application by reflection each time it is called, so it keeps no state of its own.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

/**
 * The application context for code that has no context of its own.
 */
public class AppContext {

    /**
     * The process's Application, taken from the framework, so no setup step is needed. Returns
     * null only if no Application exists yet.
     */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            android.util.Log.e("AppContext", "no application: " + e);
            // Any reflection failure is logged and turned into null, so callers receive null
            // rather than an exception.
            return null;
        }
    }
}
