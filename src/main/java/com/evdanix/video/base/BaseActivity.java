/*
 * Base screen for the video module: onCreate calls the five abstract setup hooks in a fixed order,
 * and one lazily built progress dialog is reused and dismissed on destroy.
 */
package com.evdanix.video.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

/**
 * 视频模块的页面：onCreate 依次 setContentLayout、initResources、initView、initOpration、initListener
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so initView can find views, and listeners are attached last,
        // after views and data exist.
        super.onCreate(savedInstanceState);
        setContentLayout();
        initResources();
        initView();
        initOpration();
        initListener();
    }

    public abstract void setContentLayout();

    public abstract void initResources();

    public abstract void initView();

    public abstract void initOpration();

    public abstract void initListener();

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        // Showing a dialog on the window of a finishing activity can throw, so it is skipped.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
