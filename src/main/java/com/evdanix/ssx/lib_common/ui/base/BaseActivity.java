/*
 * Base activity whose onCreate sets the subclass layout and then calls initData. It also offers a
 * one-call way to tint the status bar.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 随身学页面的基类：设置 getLayoutId 的布局后调用 initData。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before initData, so views in the layout can already be found when initData
        // runs.
        setContentView(getLayoutId());
        initData();
    }

    /** 沉浸式状态栏，状态栏为 colorRes 的颜色 */
    protected void initImmersionBar(int colorRes) {
        ImmersionBar.with(this).statusBarColor(colorRes).init();
    }
}
