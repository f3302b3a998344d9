package com.just.library;

import android.webkit.WebView;

/** Part of the AgentWeb stand-in: callbacks from the page. */
public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
