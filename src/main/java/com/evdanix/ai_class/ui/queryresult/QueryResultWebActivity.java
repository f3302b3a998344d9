/*
 * Shows one web page in a WebView under a title bar, using the url and title extras. The extras
 * are read before the views are set up, the title bar uses the title, and the page loads after
 * setup. Back steps through the web history before closing the screen.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;

/**
 * 班级的网页（成绩查询、协议、申请等）：extra "url" 为地址，"title" 为标题。
 */
public class QueryResultWebActivity extends DActivity {
    private WebView webView;
    private String url;
    private String title;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_query_result_web;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // findView uses title, so it depends on initDataBeforeView having run first.
        webView = (WebView) FBIA(R.id.ai_query_result_web);
        ((TitleView) FBIA(R.id.title_view))
                .setMiddleTitle(title == null ? "查询成绩" : title, R.color.cl_303132)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        // With no url extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null if back arrives before findView; in that case the activity handles back
        // directly.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
    }
}
