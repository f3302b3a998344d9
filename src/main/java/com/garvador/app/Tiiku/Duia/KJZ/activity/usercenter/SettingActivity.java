/*
 * Settings screen with an About link and a logout entry. The logout entry is shown only while a
 * user is logged in, and logging out closes the screen.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;

/**
 * 设置：关于，已登录时可退出登录。
 */
public class SettingActivity extends BaseActivity {

    /**
     * Found in initView; onResume and initListener both use it, so it must be looked up before
     * either runs.
     */
    private TextView logout;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.setting_title);
        logout = (TextView) findViewById(R.id.tv_setting_logout);
    }

    @Override
    public void initOpration() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so coming back after logging in or out
        // elsewhere updates the entry.
        logout.setVisibility(UserHelper.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.action_bar_back).setOnClickListener(this);
        findViewById(R.id.tv_setting_about).setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.tv_setting_about) {
            NavigationUtils.startActivity(this, AboutActivity.class);
        } else if (v.getId() == R.id.tv_setting_logout) {
            // Logs out first, then closes, so the previous screen sees the logged-out state when
            // it resumes.
            UserHelper.logout();
            finish();
        }
    }
}
