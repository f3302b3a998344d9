/*
 * Keeps a weak reference to the activity last created or resumed. The lifecycle callbacks that
 * update it are registered on the Application when the singleton is first built. Callers such as
 * PermissionHelper read it through getTopActivity to find an activity to work on.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity most recently created or resumed. Tracking starts with the first
 * getInstance, so activities that were already open then are only seen once they resume again.
 */
public class ActivityHelper {
    private static ActivityHelper instance;

    /**
     * Weak, so tracking does not keep a finished activity in memory; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> topActivity;

    private ActivityHelper() {
        Application application = (Application) AppContext.getContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one; if another activity
                // has already been resumed and tracked, it stays.
                if (getTopActivity() == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /**
     * Synchronized so two threads calling first cannot build two instances and register the
     * callbacks twice.
     */
    public static synchronized ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    /**
     * Null when no tracked activity is alive.
     */
    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }
}
