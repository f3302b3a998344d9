/*
 * Thin subclass of the library's horizontally scrolling tab bar; it has only the two-argument
 * constructor, so it is meant to be inflated from layout XML.
 */
package com.evdanix.ai_class.ui_new.report.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * 学习报告的标签栏（可横向滚动）
 */
public class MyScrollIndicatorView extends ScrollIndicatorView {

    public MyScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
