package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;

/**
 * 页面初始化的固定步骤，BaseActivity 和 BaseFragment 按声明顺序依次调用。
 */
public interface BaseView {

    /**
     * 页面布局，不大于0时不加载布局。
     */
    int getCreateViewLayoutId();

    /**
     * 需要提前初始化的数据
     */
    void initDataBeforeView();

    /**
     * 获取view
     */
    void findView(View inflateView, Bundle savedInstanceState);

    /**
     * 初始化view
     */
    void initView(View inflateView, Bundle savedInstanceState);

    /**
     * 需要在初始化完view后才处理的数据
     */
    void initDataAfterView();

    /**
     * 设置监听
     */
    void initListener();
}
