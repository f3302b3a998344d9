/*
 * Keeps the last SKU id and VIP flag and fans out change events to registered listeners. The
 * setters compare against the stored value and call listeners only when it differs, then store the
 * new value. Adding and removing listeners lock on the instance, but the notify loops iterate
 * without the lock.
 */
package com.evdanix.zhibo.live;

import java.util.ArrayList;
import java.util.List;

public class ConfigChangeNotifier {

    private int skuId = 0;
    private boolean isVip = false;
    private int reservedCount = 0;
    private int reservedIndex = 0;

    List<ConfigChangeListener> listeners = new ArrayList<ConfigChangeListener>();

    @SuppressWarnings("WeakerAccess")
    public void addListener(ConfigChangeListener changeListener) {
        if (changeListener == null) {
            throw new NullPointerException("mZhiBoListConfigChange == null");
        }
        synchronized (this) {
            // Duplicate registration is ignored, so each listener gets one call per event.
            if (!listeners.contains(changeListener)) {
                listeners.add(changeListener);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public synchronized void removeListener(ConfigChangeListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("WeakerAccess")
    public void setSkuId(int skuId) {
        // The field starts at 0, so a first setSkuId(0) fires nothing, while setSkuId(5) fires
        // onSkuChanged(5) and then stores 5.
        if (this.skuId != skuId) {
            notifySkuChanged(skuId);
        }
        this.skuId = skuId;
    }

    @SuppressWarnings("WeakerAccess")
    public void setVip(boolean vip) {
        // XOR is true only when the two flags differ, so repeating the same value notifies no one.
        if (this.isVip ^ vip) {
            notifyVipStateChanged(vip);
        }
        this.isVip = vip;
    }

    private void notifyVipStateChanged(boolean vip) {
        for (ConfigChangeListener listener : listeners) {
            if (listener == null) continue;
            listener.onVipStateChanged(vip);
        }
    }

    private void notifySkuChanged(int skuId) {
        for (ConfigChangeListener listener : listeners) {
            if (listener == null) continue;
            listener.onSkuChanged(skuId);
        }
    }

    /**
     * Unlike the setters, this fires on every call because no state is compared.
     */
    public void notifyZhiboUpdated() {
        for (ConfigChangeListener listener : listeners) {
            if (listener == null) continue;
            listener.zhiboUpdata();
        }
    }
}
