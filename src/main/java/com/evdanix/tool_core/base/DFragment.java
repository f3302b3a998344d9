/*
 * Fragment counterpart of DActivity: registers with EventBus while attached and posts a "0" string
 * event, and logs through xlog with the inherited tag. It switches an optional ProgressFrameLayout
 * found in its own inflated view among loading, content, empty and error using named constants.
 * Clicks on the error view call RequestInterfaceAgain, which subclasses override to reload.
 */
package com.evdanix.tool_core.base;

import android.content.Context;
import android.view.View;

import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.tencent.mars.xlog.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DFragment extends BaseFragment implements BaseContract.ILogger {
    public ProgressFrameLayout state_layout;

    /**
     * The values are 10, 20, 30 and 40, and setStateView matches only these, so DActivity's codes
     * 0 to 3 have no effect here.
     */
    public static final int LOADING = 0x0a;//加载
    public static final int SUCCESS = 0x14;//成功加载完成
    public static final int EMPTY = 0x1e;//成功加载,但是为空
    public static final int RELOAD = 0x28;//重新加载

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach to detach, so events still arrive while the view is destroyed but
        // the fragment remains attached.
        EventBusHelper.register(this);
        EventBusHelper.post("0");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (state_layout != null) {
            // Dropped on detach because BaseFragment releases the inflated view that contains this
            // layout at the same time.
            state_layout = null;
        }
        EventBusHelper.unregister(this);

    }

    /**
     * Sticky, so at registration it also receives the most recent sticky String event; it is
     * empty, for subclasses to override.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {

    }


    @Override
    protected void d(Object object) {
        Log.d(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void e(Object object) {
        Log.e(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void i(Object object) {
        Log.i(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void v(Object object) {
        Log.v(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void w(Object object) {
        Log.w(tag, object != null ? object.toString() : "");
    }


    protected void initStateView(int resId) {
        // Call only after onCreateView has inflated the view, e.g. from findView or initView,
        // since FBIF searches that view.
        state_layout = (ProgressFrameLayout) FBIF(resId);
    }

    protected void setStateView(@LoadingState int state) {
        // Before initStateView or after onDetach, calls are ignored.
        if (state_layout == null) return;
        switch (state) {
            case LOADING:
                //加载中
                state_layout.showLoading();
                break;
            case SUCCESS:
                //成功
                state_layout.showContent();
                break;
            case EMPTY:
                //空数据
                state_layout.showEmpty("暂无数据");
                break;
            case RELOAD:
                //重新加载
                state_layout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestInterfaceAgain();
                    }
                });
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * 多布局中的，点击重新加载
     */
    public void RequestInterfaceAgain() {

    }
}
