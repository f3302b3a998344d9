/*
 * Holds named observers and fans change notifications out to them. Registering an existing name
 * replaces that observer, and unregister drops it by name.
 */
package com.evdanix.downtask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按名字登记的下载任务观察者；通知可能在下载线程上发出
 */
public class DownTaskObserverManager {
    private static DownTaskObserverManager instance;
    private final Map<String, DownTaskObserver> observers = new LinkedHashMap<>();

    public static synchronized DownTaskObserverManager getInstance() {
        if (instance == null) {
            instance = new DownTaskObserverManager();
        }
        return instance;
    }

    public synchronized void register(String name, DownTaskObserver observer) {
        observers.put(name, observer);
    }

    public synchronized void unregister(String name) {
        observers.remove(name);
    }

    public void notifyChanged() {
        List<DownTaskObserver> current;
        // Copies the observers under the lock, then calls them outside it, so an observer can
        // register or unregister during its callback and a slow observer does not block other
        // threads.
        synchronized (this) {
            current = new ArrayList<>(observers.values());
        }
        for (DownTaskObserver observer : current) {
            observer.onChanged();
        }
    }
}
