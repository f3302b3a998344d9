/*
 * Converts dp to pixels using the system display metrics.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.res.Resources;

public class DimensionUtils {

    /** 屏幕宽度（像素） */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds the result. For example, 10 dp at density 2.75 gives
        // 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
