/*
 * Gets the current process's Application by calling ActivityThread.currentApplication through
 * reflection, so callers need no Context handed to them.
 */
package com.evdanix.qbankbase.data;

import android.app.Application;
import android.content.Context;

/**
 * 题库取应用 Context 的入口：当前进程的 Application（由 ActivityThread 提供，不需要初始化）。
 */
public class AppContext {

    public static Context getContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method or denied access, becomes
            // this unchecked exception.
            throw new IllegalStateException("no running Application", e);
        }
    }
}
