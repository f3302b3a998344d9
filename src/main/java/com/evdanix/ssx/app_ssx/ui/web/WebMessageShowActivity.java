/*
 * Shows a message page opened through the router. Router-injected fields pick the source: a
 * non-empty htmlUrl is loaded directly. Otherwise the message stored under htmlID is looked up and
 * its HTML rendered, with the stored title used when none was passed.
 */
package com.evdanix.ssx.app_ssx.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;

/**
 * 消息详情：网页消息打开 htmlUrl；其余按 htmlID 显示收到推送时存下的消息内容。
 */
@Route(path = "/ssx/web/WebMessageShowActivity")
public class WebMessageShowActivity extends BaseActivity {

    @Autowired
    public String title;

    @Autowired
    public int htmlID;

    @Autowired
    public String htmlUrl;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.ssx_web_message_activity;
    }

    @Override
    public void initData() {
        // Must run before any of the router fields below are read, or they keep their defaults.
        ARouter.getInstance().inject(this);
        WebView webView = findViewById(AppResources.IdRes2.ssx_wv_message);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        TextView titleView = findViewById(AppResources.IdRes2.ssx_tv_message_title);
        titleView.setText(title);
        findViewById(AppResources.IdRes2.ssx_iv_message_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // htmlUrl takes priority; when it is set, htmlID is never used.
        if (!TextUtils.isEmpty(htmlUrl)) {
            webView.loadUrl(htmlUrl);
            return;
        }
        // If no message is stored for this id, the page stays blank under the passed title.
        JpushMessageEntity message = NoticeHelper.getInstance().getMessageById(this, htmlID);
        if (message != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setText(message.getTitle());
            }
            // A null base URL renders the stored HTML as given.
            webView.loadDataWithBaseURL(null, message.getTypeContent(), "text/html", "utf-8", null);
        }
    }
}
