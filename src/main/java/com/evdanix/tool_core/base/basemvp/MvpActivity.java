/*
 * Ties an MVP presenter to the DActivity lifecycle: onCreate asks the subclass for it,
 * getPresenter hands it out, and onDestroy releases it. isImmersionEnabled returns false for pages
 * that report a dialog style.
 */
package com.evdanix.tool_core.base.basemvp;

import android.os.Bundle;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.mvp.BasePresenter;
import com.evdanix.tool_core.base.mvp.BaseView;

/**
 * DActivity that is also an MVP view: the subclass supplies its presenter, which is created
 * before the layout steps run and released in onDestroy.
 */
public abstract class MvpActivity extends DActivity implements BaseView {
    private BasePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = providePresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // providePresenter may return null, so the release is guarded.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    protected abstract BasePresenter providePresenter(BaseView mvpView);

    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * 是否为对话框样式的页面，对话框样式不设置沉浸式状态栏
     */
    protected boolean isDialogStyle() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return !isDialogStyle();
    }
}
