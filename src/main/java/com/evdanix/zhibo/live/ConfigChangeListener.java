package com.evdanix.zhibo.live;

/**
 * Receives ConfigChangeNotifier events: list refresh, SKU change and VIP change.
 */
public interface ConfigChangeListener {
    void zhiboUpdata();

    void onSkuChanged(int newSku);

    void onVipStateChanged(boolean isVip);
}
