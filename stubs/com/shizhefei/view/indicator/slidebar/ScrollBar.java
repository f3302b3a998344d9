package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * Part of the ViewPagerIndicator stand-in: the bar drawn under the selected tab.
 */
public interface ScrollBar {

    /** The view drawn as the bar. */
    View getSlideView();

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    /** Where the bar sits; the stand-in draws it at the bottom of the tab strip. */
    enum Gravity {
        /**
         * The library's enum also has a TOP value.
         */
        BOTTOM_FLOAT
    }
}
