/*
 * Shows an account name from a string resource and lets the user copy it to the clipboard. Copying
 * confirms with a toast, and the back icon closes the screen.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.tool_core.helper.ToastHelper;

/**
 * 关注微信公众号：显示公众号，点"复制"后到微信里搜索关注。
 */
public class SSXFollowWXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ssx_follow_wx_activity);
        ((TextView) findViewById(AppResources.IdRes2.ssx_tv_wx_account)).setText(AppResources.StringRes.wx_wxid);
        findViewById(AppResources.IdRes2.ssx_tv_wx_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds the same string resource shown on screen, labelled wx, and
                // replaces whatever was on the clipboard before.
                clipboard.setPrimaryClip(ClipData.newPlainText("wx", getString(AppResources.StringRes.wx_wxid)));
                ToastHelper.show(getString(AppResources.StringRes.ssx_wx_copied));
            }
        });
        findViewById(AppResources.IdRes2.ssx_iv_wx_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, returning to whatever started it.
                finish();
            }
        });
    }
}
