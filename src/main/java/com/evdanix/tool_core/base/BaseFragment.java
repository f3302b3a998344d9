/*
 * Inflates the fragment's layout once from a subclass-supplied id and keeps it, then after every
 * view creation runs a fixed sequence of subclass hooks. The host activity and inflated view are
 * held from attach until detach.
 */
package com.evdanix.tool_core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public abstract class BaseFragment extends BaseLogFragment implements BaseView {
    private static final String TAG = "BaseFragment";
    /**
     * Kept across onCreateView calls so a fragment that comes back from the back stack reuses its
     * view hierarchy instead of inflating again; it is cleared only in onDetach.
     */
    private View inflateView;
    public Activity activity;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 or less skips inflation, so onCreateView returns null and the fragment
        // has no UI.
        if (inflateView == null && getCreateViewLayoutId() > 0) {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            inflateView = inflater.inflate(getCreateViewLayoutId(), container, false);
        }
        return inflateView;
    }

    /**
     * Final, so subclasses customise only through the hooks; listeners are set last so they are
     * attached to views that are already set up.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //view初始化完毕后逻辑处理
        initDataBeforeView();// 需要提前初始化的数据
        findView(view,savedInstanceState);// 获取view
        initView(view,savedInstanceState);// 初始化view
        initDataAfterView();// 需要在初始化完view后才处理的数据
        initListener();// 设置监听
    }

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        inflateView = null;
        activity = null;
    }

    /**
     * Searches only the stored view, so it throws NullPointerException before onCreateView has
     * inflated anything or after onDetach.
     */
    public final <VIEW extends View> VIEW FBIF(@IdRes int id){
        return inflateView.findViewById(id);
    }
}
