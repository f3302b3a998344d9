/*
 * Shows a web page and its title, both taken from the intent's "bundle" extra. When a right-bar
 * label is given, that button sends a share request to the host app.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;

/**
 * 网页（bundle里的"wevViewUrl"、"titleStr"）；有"rightBarStr"时右上角按钮请宿主分享"shareUrl"
 */
public class WebViewActivity extends KjbBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_web_view);
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        initTitleBar(bundle.getString("titleStr"));
        final String url = bundle.getString("wevViewUrl");
        WebView webView = (WebView) findViewById(R.id.kjb_web_wv);
        // Without this, script-driven content on the loaded pages does not run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        if (!TextUtils.isEmpty(bundle.getString("rightBarStr"))) {
            showTitleRight(bundle.getString("rightBarStr"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share address is read at click time; when none was supplied, the loaded
                    // page address is shared instead.
                    String shareUrl = bundle.getString("shareUrl");
                    Navigator.sendShareBroadcast(WebViewActivity.this, bundle.getString("titleStr"),
                            TextUtils.isEmpty(shareUrl) ? url : shareUrl, bundle.getString("duiaStarUserImgUrl"),
                            bundle.getString("duiaStarUserName"));
                }
            });
        }
    }
}
