package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb (package com.just.agentweb): a plain WebView with JavaScript on, put in the
 * given parent with the caller's page client, loading the given url. No progress bar.
 */
public class AgentWeb {
    private final WebCreator webCreator;
    private final WebLifeCycle lifeCycle;
    private final JsInterfaceHolder jsInterfaceHolder;

    private AgentWeb(WebView webView) {
        this.webCreator = new WebCreator(webView);
        this.lifeCycle = new WebLifeCycle(webView);
        this.jsInterfaceHolder = new JsInterfaceHolder(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    /** STRICT_CHECK: interfaces are added only through the holder, as here always. */
    public enum SecurityType {
        STRICT_CHECK
    }

    /** Collects the settings, then createAgentWeb builds the WebView. */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebViewClient webViewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** The caller's client is used as it is, with no helper client around it. */
        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            // No WebChromeClient is set on this WebView, so page alerts and progress reach no
            // handler, unlike AgentWeb, which always installs a chrome client of its own.
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            parent.addView(webView, layoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    /** The built AgentWeb before its first page. */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webCreator.getWebView().loadUrl(url);
            return agentWeb;
        }
    }
}
