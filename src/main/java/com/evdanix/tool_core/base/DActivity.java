/*
 * Base activity that, on creation, requests window features, registers with EventBus and posts a
 * "0" string event, and sets up an immersive status bar unless a subclass opts out. It logs
 * through the xlog Log using the inherited tag. It drives an optional ProgressFrameLayout among
 * loading, content, empty and error states chosen by int codes 0 to 3. Subclasses override onRetry
 * to reload when the error view is clicked.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DActivity extends BaseActivity implements BaseContract.ILogger {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {}
    public ProgressFrameLayout progressLayout;
    protected ImmersionBar immersionBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content is set,
        // or requestFeature throws.
        requestWindowFeature(1);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // Registration comes before the post, so this activity is already a subscriber when the
        // "0" event goes out through EventBusHelper.
        EventBusHelper.register(this);
        EventBusHelper.post("0");
        if (isImmersionEnabled()){
            initImmersionBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressLayout != null) {
            progressLayout = null;
        }
        // Each instance registered in onCreate is unregistered here; otherwise the bus would keep
        // a reference to the destroyed activity.
        EventBusHelper.unregister(this);

    }

    /**
     * Being sticky, this also receives the last sticky String event, if any, at registration. It
     * logs every String event at error level on the posting thread.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void basegetEvent(String event){
        e(event);
    }

    /**
     * Empty, for subclasses to override; since both subscribers take String, each String event
     * reaches both this and basegetEvent.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
    }

    @Override
    protected void d(Object object) {
        // A null object is logged as an empty string rather than "null".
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


    /**
     * resId must name a ProgressFrameLayout in the current content view, or the cast throws
     * ClassCastException.
     */
    protected void initStateView(int resId) {
        progressLayout = (ProgressFrameLayout) FBIA(resId);
    }

    /**
     * Takes 0 loading, 1 content, 2 empty and 3 error; any other value changes nothing. These
     * codes differ from DFragment's constants, e.g. DFragment.LOADING (10) does nothing here.
     */
    protected void setStateView(@LoadingState int state) {

        if (progressLayout == null) {
            return;
        }
        switch (state) {
            case 0:
                progressLayout.showLoading();
                break;
            case 1:
                progressLayout.showContent();
                break;
            case 2:
                progressLayout.showEmpty("暂无数据");
                break;
            case 3:
                //点击之后，再次加载get请求
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                });
                break;
        }

    }

    public void onRetry() {
        //重新加载网络请求，子类重写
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
     * 当前类是否启动沉浸式
     * @return boolean
     */
    protected boolean isImmersionEnabled(){
        // Returning false skips the whole ImmersionBar setup in onCreate.
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar(){
        immersionBar = ImmersionBar.with(this);
        // fitsSystemWindows(true) keeps content from drawing under the status bar, and the white
        // status bar colour is paired with dark status bar text; keyboard and navigation bar
        // handling are turned off.
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.cl_ffffff).keyboardEnable(false).navigationBarEnable(false).init();
    }
}
