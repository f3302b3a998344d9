/*
 * A NumberPicker that picks one integer between its min and max without wrapping. Text styling is
 * applied only on versions that support it. WheelViewStyle just carries a background colour and
 * alpha for callers to read back.
 */
package com.evdanix.qbankbase.view.wheelview.widget;

import android.content.Context;
import android.os.Build;
import android.widget.NumberPicker;

/**
 * 滚轮：在 min 到 max 间滚动选择一个整数。
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is changed by scrolling rather than typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** 字号（像素）和颜色，Android 10 起可设 */
    public void setTextStyle(float textSizePx, int textColor) {
        // NumberPicker's setTextSize and setTextColor exist only from API 29, so on older versions
        // this method changes nothing.
        if (Build.VERSION.SDK_INT >= 29) {
            setTextSize(textSizePx);
            setTextColor(textColor);
        }
    }

    /** 滚轮的背景颜色和透明度。 */
    public static class WheelViewStyle {
        private int color;
        /**
         * Starts fully opaque at 255, while color starts at 0.
         */
        private int alpha = 255;

        public void setColor(int color) {
            this.color = color;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public int getColor() {
            return color;
        }

        public int getAlpha() {
            return alpha;
        }
    }
}
