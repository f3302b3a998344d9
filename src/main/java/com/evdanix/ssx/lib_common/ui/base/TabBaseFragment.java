/*
 * Base fragment for main-page tabs. onCreateView inflates getLayoutId, and onViewCreated then
 * builds the view models before the views, so initViews can bind to them. The enter, exit and
 * reenter callbacks are left to subclasses, and the host decides when to send them.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 主页 tab 的页面：先建好 ViewModel（initViewModels），再初始化视图（initViews）；
 * 主页切换 tab 时收到 onTabEnter、onTabExit，再点当前 tab 时收到 onTabReenter。
 */
public abstract class TabBaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initViewModels();

    public abstract void onTabEnter(int position);

    public abstract void onTabExit(int position);

    public abstract void onTabReenter(int position);

    protected void initViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false means the view is not attached here, because the fragment manager attaches
        // the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View models are built first because initViews may already read or observe them.
        initViewModels();
        initViews(view);
    }
}
