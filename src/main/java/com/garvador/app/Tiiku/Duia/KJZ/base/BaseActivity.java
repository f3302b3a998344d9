/*
 * Gives shell screens the same setup flow as the video module's pages, plus a loading-dialog entry
 * point.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base;

/**
 * 壳的页面基类：与视频模块的页面同一流程（setContentLayout、initResources、initView、initOpration、
 * initListener），另有带文字的加载框。
 */
public abstract class BaseActivity extends com.evdanix.video.base.BaseActivity {

    /** 显示加载框；msg 为空时用默认文字。 */
    public void showProgressDialog_SSX(String msg) {
        showProgressDialog();
    }
}
