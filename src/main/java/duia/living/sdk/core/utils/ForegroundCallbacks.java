/*
 * Tracks whether the app is in the foreground by counting started activities across the whole
 * application, and notifies listeners when that count leaves or reaches zero. It must be set up
 * with init before get returns anything.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用进入前台、退到后台的通知：按启动着的界面数判断。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until init runs; get simply returns this field.
     */
    private static ForegroundCallbacks instance;
    /**
     * Copy-on-write so a listener can be added while notifications are being delivered.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Synchronized so two callers cannot register two instances; later calls return the first one.
     */
    public static synchronized ForegroundCallbacks init(Context context) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the step from 0 to 1 reports foreground. Moving from activity A to
        // B starts B before A stops, so the count goes 1, 2, 1 and no event fires.
        if (startedCount++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: only reaching 0 reports background.
        if (--startedCount == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
