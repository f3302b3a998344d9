package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Part of the ViewPagerIndicator stand-in: a bar inflated from a layout, at the size its root
 * declares (a size that is not fixed takes the tab's).
 */
public class LayoutBar implements ScrollBar {
    private final View view;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        // The gravity argument is ignored here, unlike the library, which places the bar by it.
        view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(int tabHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null && params.height > 0 ? params.height : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null && params.width > 0 ? params.width : tabWidth;
    }
}
