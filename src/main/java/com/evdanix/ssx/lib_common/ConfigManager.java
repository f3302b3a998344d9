/*
 * Exposes the current sku id through a singleton, reading it from SubjectPrefs each time.
 */
package com.evdanix.ssx.lib_common;

import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.tool_core.helper.AppContext;

/**
 * 当前考试类型（sku）的配置。
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /** 当前 sku id，未选择时为 0 */
    public int getSkuId() {
        return SubjectPrefs.getSkuId(AppContext.getContext());
    }
}
