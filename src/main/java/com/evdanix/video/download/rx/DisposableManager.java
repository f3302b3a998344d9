/*
 * Process-wide registry of running Rx subscriptions keyed by name, guarded by its own lock.
 */
package com.evdanix.video.download.rx;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字保存进行中的请求，同名的新请求替换旧的；clearAll 取消全部
 */
public class DisposableManager {

    private static DisposableManager instance;
    private final Map<String, Disposable> disposables = new HashMap<>();

    public static synchronized DisposableManager getInstance() {
        if (instance == null) {
            instance = new DisposableManager();
        }
        return instance;
    }

    public synchronized void addDisposable(String key, Disposable disposable) {
        Disposable old = disposables.put(key, disposable);
        // Skips disposal when the old entry is the same object or already disposed, so adding a
        // subscription a second time does not cancel it.
        if (old != null && old != disposable && !old.isDisposed()) {
            old.dispose();
        }
    }

    public synchronized void clearAll() {
        for (Disposable disposable : disposables.values()) {
            disposable.dispose();
        }
        // Cleared after disposing so the map keeps no references to finished work.
        disposables.clear();
    }
}
