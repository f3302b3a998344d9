package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/** Part of the AgentWeb stand-in: hands Java objects to the page as JavaScript interfaces. */
public class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
