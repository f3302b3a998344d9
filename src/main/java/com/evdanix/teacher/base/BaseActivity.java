/*
 * Base class for the app's activities. onCreate loads the resources, requests a title-less window
 * (full-screen too when fullScreen is set), then calls five abstract setup hooks in a fixed order.
 * A single tracked loading dialog is shared by the two show methods, dismissLoadingDialog and
 * onDestroy; showing a new one first dismisses any that is still showing.
 */
package com.evdanix.teacher.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.teacher.R;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 各个Activity的基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Read only once, inside onCreate, so a subclass must set it before calling super.onCreate;
     * changing it later has no effect on the window.
     */
    public boolean fullScreen;// 是否全屏的标志
    /**
     * The one dialog the show and dismiss methods share; null once dismissed through them.
     */
    private ProgressDialog progressDialog;
    protected Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        // Both branches request a window feature, which Android accepts only before content is
        // added, so a subclass must not set its content view before calling super.onCreate.
        if (fullScreen) {
            setFullScreen(true);// 全屏
        } else {
            setFullScreen(false);// 不全屏
        }
        // The hooks run in this order on every creation: views, data, listeners, title bar,
        // extras.
        initViews();
        initData();
        initListeners();
        initTitleBar();
        initExtras();
    }

    /**
     * 获得屏幕的宽度px
     *
     */
    public int getScreenWidth() {
        // Fills a fresh DisplayMetrics from the default display on each call; nothing is cached.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获得屏幕的高度px
     *
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 设置是否全屏的方法
     * 
     * @param full
     *            :true:全屏；false:不是全屏
     */
    public void setFullScreen(boolean full) {
        // Both cases drop the title bar; only true also adds FLAG_FULLSCREEN.
        if (full) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initTitleBar();

    public abstract void initExtras();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still up when the activity goes away.
        dismissLoadingDialog();
    }

    /**
     * 展示加载数据的dialog
     */
    public void showLoadingDialog() {
        // A dialog that exists but is not showing is simply replaced by the new one below.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        // Only BadTokenException, thrown when the activity's window is no longer valid, is caught
        // and printed; the new dialog stays assigned to the field.
        try {
            // The field was just given a ProgressDialog, so this test is false and
            // VdsAgent.showDialog is the call that runs.
            if (!(progressDialog instanceof ProgressDialog)) {
                progressDialog.show();
            } else {
                VdsAgent.showDialog((ProgressDialog) progressDialog);
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示加载数据的dialog
     */
    public void showLoadingDialog(String msg) {
        // Returning true consumes Home and key code 84, which the inline comment calls the search
        // key; every other key, back included, returns false and is handled as usual.
        DialogInterface.OnKeyListener onkey = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_HOME // 点击Home键
                        || keyCode == 84) // 搜索键
                {
                    return true;
                }
                return false;
            }
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Styled dialog: a touch outside does not close it, but setCancelable(true) lets the back
        // key cancel it.
        progressDialog = new ProgressDialog(this, R.style.MyDialog1);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(onkey);
        progressDialog.setCancelable(true);
        // Unlike the no-argument variant, no BadTokenException is caught here, so it reaches the
        // caller.
        if (!(progressDialog instanceof ProgressDialog)) {
            progressDialog.show();
        } else {
            VdsAgent.showDialog((ProgressDialog) progressDialog);
        }
        // The custom layout replaces the dialog's content after it is shown. A null or empty msg
        // falls back to the default loading text in tv_show.
        View inflate = View.inflate(this, R.layout.dialog_loading_process,
                null);
        progressDialog.setContentView(inflate);
        if (msg != null && !msg.equals("")) {
            ((TextView) inflate.findViewById(R.id.tv_show)).setText(msg);
        } else {
            ((TextView) inflate.findViewById(R.id.tv_show)).setText("加载中...");
        }
    }

    /**
     * 关闭加载数据的dialog
     */
    public void dismissLoadingDialog() {
        // Calling this with no dialog showing does nothing; a dialog that is not showing keeps its
        // reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
