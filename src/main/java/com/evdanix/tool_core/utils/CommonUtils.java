/*
 * Static helpers for null-or-empty checks, dp-to-pixel conversion, reading colours and strings,
 * screen width and rounded backgrounds. Most of them read resources through
 * AppContext.getContext(), so that context must be available before they are called.
 * getScreenWidth(Context, boolean) uses the context it is given instead.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContext;

import java.util.Collection;

/**
 * 常用工具：判空、尺寸换算、资源读取
 */
public class CommonUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return AppContext.getContext().getString(stringRes);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度，inDp 为 true 时换算成 dp
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For dp the pixel width is divided by density and rounded the same way: 1080px at density
        // 3 gives 360.
        return inDp ? (int) (metrics.widthPixels / metrics.density + 0.5f) : metrics.widthPixels;
    }

    /**
     * 是否能取到包含系统栏在内的真实屏幕宽度（API 17 起）
     */
    public static boolean useRealScreenWidth() {
        // getRealMetrics, used by getRealScreenWidth, exists only from this API level, so callers
        // check this before calling it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * 真实屏幕宽度（px），包含导航栏
     */
    public static int getRealScreenWidth() {
        WindowManager manager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including system areas that getMetrics
        // leaves out.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 圆角背景
     *
     * @param radiusDp    圆角（dp）
     * @param strokeDp    边框宽度（dp），0 为无边框
     * @param strokeColor 边框颜色资源
     * @param solidColor  填充颜色资源
     */
    public static GradientDrawable createRoundDrawable(float radiusDp, float strokeDp, int strokeColor, int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp2px(radiusDp));
        drawable.setColor(getColor(solidColor));
        // With strokeDp 0 or below no stroke is set, so strokeColor is not read and may be any
        // value.
        if (strokeDp > 0) {
            drawable.setStroke(dp2px(strokeDp), getColor(strokeColor));
        }
        return drawable;
    }

    /**
     * Splits text at the first "|" into two parts. Text without "|" is the first part and
     * secondDefault the second; null text counts as "".
     */
    public static String[] splitPair(String text, String secondDefault) {
        if (text == null) {
            return new String[]{"", secondDefault};
        }
        // Only the first "|" splits the text, so "a|b|c" gives ["a", "b|c"] and "|x" gives ["",
        // "x"].
        int index = text.indexOf('|');
        if (index < 0) {
            return new String[]{text, secondDefault};
        }
        return new String[]{text.substring(0, index), text.substring(index + 1)};
    }
}
