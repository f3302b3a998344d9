/*
 * Screen that advertises the live classes and sends the user to the app store page for a fixed
 * package id. The back button closes it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;

/**
 * 直播班级：介绍对啊课堂的直播班，去应用市场下载。
 */
public class DuiaActivity extends BaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_duia);
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.duia_title);
    }

    @Override
    public void initOpration() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.action_bar_back).setOnClickListener(this);
        findViewById(R.id.bt_duia_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.bt_duia_download) {
            // If no app on the device handles the market URI, startActivity throws. The exception
            // is caught and printed, so the tap does nothing and the screen stays open.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evdanix.duiaapp"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
