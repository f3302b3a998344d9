package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * Part of the ViewPagerIndicator stand-in: a bar of one colour and height, as wide as the tab
 * unless a width is set.
 */
public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        view = new View(context);
        view.setBackgroundColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width > 0 ? width : tabWidth;
    }
}
