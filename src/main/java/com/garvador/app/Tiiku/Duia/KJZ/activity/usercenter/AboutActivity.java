/*
 * Shows the about screen through BaseActivity's set-up hooks: the title, and the version name
 * filled into the about_version string. The back button is the only click handled.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;

/**
 * 关于：应用名与版本号。
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.about_title);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, AppUtils.getVersionName()));
    }

    @Override
    public void initOpration() {
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener, so onClick below must check the view id.
        findViewById(R.id.action_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        }
    }
}
