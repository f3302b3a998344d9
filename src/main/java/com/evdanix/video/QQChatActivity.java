/*
 * Fills the screen with a WebView that has JavaScript turned on and loads the URL passed in the
 * qqUrl intent extra.
 */
package com.evdanix.video;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 咨询页：打开功能栏给的咨询地址（qqUrl）
 */
public class QQChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("qqUrl"));
    }
}
