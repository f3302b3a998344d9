/*
 * Reads the chosen exam type's id and name back from ConfigPrefs under the keys ssx_sku and
 * ssx_skuName.
 */
package com.evdanix.sku;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

/**
 * 当前考试类型（sku）：选择考试类型时存入配置的 sku id 和名称。
 */
public class SkuHelper {

    /**
     * 当前 sku id，未选择时为 0
     */
    public static long getSkuId(Context context) {
        // Stored as an int and widened to long on return.
        return ConfigPrefs.getInt(context, "ssx_sku", 0);
    }

    /**
     * 当前 sku 的名称（分类名），未选择时为 ""
     */
    public static String getClassifyName(Context context) {
        return ConfigPrefs.getString(context, "ssx_skuName", "");
    }
}
