package com.evdanix.ai_class.ui_new.report.view;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 学习报告标签的选中与未选中的文字颜色、字号
 */
public class TransitionColorBuilder extends OnTransitionTextListener {
}
