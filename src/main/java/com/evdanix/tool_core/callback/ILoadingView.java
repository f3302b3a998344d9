/*
 * Implemented by pages; mvp.BaseView extends it so presenters can call both methods.
 */
package com.evdanix.tool_core.callback;

/**
 * 加载中的显示与隐藏
 */
public interface ILoadingView {
    void showLoading();

    void hideLoading();
}
