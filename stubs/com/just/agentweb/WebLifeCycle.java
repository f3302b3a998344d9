package com.just.agentweb;

import android.webkit.WebView;

/** Part of the AgentWeb stand-in: passes the host's pause, resume and destroy to the WebView. */
public class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        // Pauses only this WebView; AgentWeb also calls pauseTimers, which halts the JavaScript
        // timers of every WebView in the process.
        webView.onPause();
    }

    public void onDestroy() {
        webView.destroy();
    }
}
