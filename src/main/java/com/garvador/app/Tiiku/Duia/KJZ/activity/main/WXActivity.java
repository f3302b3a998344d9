/*
 * Shows a public account id and, on the go button, copies that id to the clipboard and opens
 * WeChat's start screen so the user can paste it there. BaseActivity calls the set-up hooks. Only
 * the layout, the two texts and the two click listeners are filled in, and onClick tells the
 * buttons apart by view id.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 关注微信公众号：显示公众号，复制公众号并打开微信。
 */
public class WXActivity extends BaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wx);
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.wx_title);
        ((TextView) findViewById(R.id.tv_wx_id)).setText(R.string.wx_wxid);
    }

    @Override
    public void initOpration() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.action_bar_back).setOnClickListener(this);
        findViewById(R.id.bt_wx_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.bt_wx_go) {
            // The id is copied before the install check, so it is on the clipboard even when the
            // toast below reports WeChat as missing.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", getString(R.string.wx_wxid)));
            if (WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
                // An explicit launcher component opens WeChat's start screen.
                // FLAG_ACTIVITY_NEW_TASK lets it run in its own task rather than on top of this
                // one.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                startActivity(intent);
                Toast.makeText(this, R.string.wx_copied, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.wx_not_installed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
