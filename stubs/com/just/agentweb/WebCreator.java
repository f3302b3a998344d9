package com.just.agentweb;

import android.webkit.WebView;

/** Part of the AgentWeb stand-in: holds the WebView it made. */
public class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
