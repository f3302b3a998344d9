package com.just.agentweb;

/** Part of the AgentWeb stand-in (package com.just.agentweb): the page client callers extend. */
public class WebViewClient extends android.webkit.WebViewClient {
}
