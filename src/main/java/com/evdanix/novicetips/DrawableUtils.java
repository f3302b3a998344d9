/*
 * Builds rounded GradientDrawable backgrounds from colour strings. Any stroke or fill colour that
 * Color.parseColor would reject is replaced by DEFAULT_COLOR. A dp-to-pixel helper is included.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/**
 * 提示框背景：圆角、描边和填充色。颜色为空时用默认的半透明黑色。
 */
public class DrawableUtils {

    private static final String DEFAULT_COLOR = "#CC000000";

    public static boolean isColorValid(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        // Parsing here first means the parseColor calls in createBackgroundDrawable cannot throw
        // for a value that passed. "#GG0000" returns false.
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static GradientDrawable createBackgroundDrawable(int radius, int strokeWidth, String strokeColor, String fillColor, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, Color.parseColor(isColorValid(strokeColor) ? strokeColor : DEFAULT_COLOR));
        drawable.setColor(Color.parseColor(isColorValid(fillColor) ? fillColor : DEFAULT_COLOR));
        // Alpha ranges from 0 to 255 and applies to the whole drawable, on top of each colour's
        // own alpha.
        drawable.setAlpha(alpha);
        return drawable;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
