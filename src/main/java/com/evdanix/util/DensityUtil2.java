/*
 * Converts dp and sp to pixels and reads screen size from the given context's display metrics.
 * Both conversions round to the nearest pixel by adding 0.5 before truncating. sp uses
 * scaledDensity, so it follows the user's font-size setting.
 */
package com.evdanix.util;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DensityUtil2 {

    /** dp 转像素（四舍五入） */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp 转像素（四舍五入） */
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 屏幕宽度，像素 */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度，像素 */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
