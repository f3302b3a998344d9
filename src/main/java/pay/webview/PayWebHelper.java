/*
 * Wraps the WebView given at construction, and refresh reloads whatever page it currently shows.
 */
package pay.webview;

import android.webkit.WebView;

/**
 * 支付（商品）网页：领券等操作后 refresh 重新加载页面。
 */
public class PayWebHelper {

    private final WebView webView;

    public PayWebHelper(WebView webView) {
        this.webView = webView;
    }

    public void refresh() {
        webView.reload();
    }
}
