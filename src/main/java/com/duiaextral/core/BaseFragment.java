/*
 * Support-library Fragment base. Subclasses supply a layout id and a log tag, and onViewCreated
 * runs the hooks in a fixed order: views are found before they are set up, and listeners exist
 * before data loading starts. Every hook is empty by default, so subclasses override only what
 * they need.
 */
package com.duiaextral.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.living_sdk.util2.LogUtils2;

/**
 * 布局由 getCreateViewLayoutId 给出的 Fragment；视图建好后依次调用 findView、initView、
 * initListener、initData。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView, and the only layout that findViewById below searches.
     */
    private View rootView;

    public abstract int getCreateViewLayoutId();

    protected abstract String getLogTagName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs at error level under the subclass's tag every time a view is created.
        LogUtils2.logError(getLogTagName(), "onViewCreated");
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initData();
    }

    public void findView(View mRootView, Bundle savedInstanceState) {
    }

    public void initView(View mRootView, Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /**
     * Valid only after onCreateView has set rootView.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
