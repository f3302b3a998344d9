/*
 * Loading-indicator and no-network callbacks, implemented by QbankBaseActivity.
 */
package com.evdanix.qbankbase.ui.base;

public interface QbankLoadingView {
    // 无网络提示
    void noNetwork();

    // 展示加载进度
    void showProgressDialog();

    // 关闭加载进度
    void dismissProgressDialog();
}
