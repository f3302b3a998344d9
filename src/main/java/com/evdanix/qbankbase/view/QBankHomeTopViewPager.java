/*
 * A HorizontalScrollView with its scrollbar turned off, built only through the layout-inflation
 * constructor, that holds the home screen's top panels side by side.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页顶部的两页（做题数/正确率、考试天数/目标分数）并排，横向滑动切换。
 */
public class QBankHomeTopViewPager extends HorizontalScrollView {

    /** 切换一页的滑动时长，毫秒 */
    public static final int SCROLL_DURATION = 300;

    public QBankHomeTopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
