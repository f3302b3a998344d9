/*
 * Immutable event that hands the chosen BigMainBean to subscribers. The constructor stores the
 * reference as given and does not copy it.
 */
package com.evdanix.ssx.lib_common.ssx.event;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

/**
 * 在侧边栏选了另一个考试类型。
 */
public class SwitchSkuEvent {
    private final BigMainBean skuBean;

    public SwitchSkuEvent(BigMainBean skuBean) {
        this.skuBean = skuBean;
    }

    public BigMainBean getSkuBean() {
        return skuBean;
    }
}
