/*
 * Shows a remote web page inside this pager view and sends some of its link clicks back to the
 * app. createView inflates the layout, applies WebView settings and calls loadPage. loadPage reads
 * two link prefixes from online config (with defaults), normalizes url, and loads it: in
 * environment 2 with the static suffix appended, otherwise wrapped by buildWapUrl. It then
 * installs a WebViewClient that routes clicks to the static UrlHandler in environment 2, or else
 * turns order and consult links into broadcasts. Loading, error and retry states switch between
 * the loading layout, the no-network layout and the WebView; url should be set before createView
 * or refresh, since an empty url only hides the WebView.
 */
package com.evdanix.video.answer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdanix.freelogin.WapJumpUtils;
import com.evdanix.freelogin.WapLoginFree;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.video.AppResources;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseView;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.CommonUtils2;
import com.evdanix.video.utils.VideoUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import java.net.URLDecoder;

public class AnswerQuestionView extends BaseView {
    public WebView webView;

    private WebSettings webSettings;
    private LinearLayout loadingLayout;
    private RelativeLayout noNetworkLayout; // 无网络页视图（xml）
    private Button retryButton; // 重试按钮

    private String url = "";
    /**
     * Static, so every instance shares it; it is appended only in environment 2.
     */
    public static String urlSuffix="";

    private View rootView;
    /**
     * Static and shared; read only in environment 2, and when null, links fall through to the
     * WebView's own loading.
     */
    private static UrlHandler listener;

    /**
     * Both prefixes are re-read on every online loadPage call and matched as substrings of the
     * decoded clicked link.
     */
    private String orderUrl;//商品详情
    private String xnUrl;//小能咨询


    public AnswerQuestionView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.viewpager_answerquestion, null);
        webView = (WebView) rootView.findViewById(AppResources.IdRes.answerqusetion_web);
        loadingLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.answerqusetion_ll_loading);
        noNetworkLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.nonetwork_layout);
        retryButton = (Button) rootView.findViewById(AppResources.IdRes.againbutton);
        // Settings come before loadPage so JavaScript and DOM storage are already on for the first
        // load.
        initWebSettings(); //webview的基础设置
        loadPage();
        return rootView;
    }

    /**
     * 加载页面
     */
    public void loadPage() {

        if (CommonUtils2.isNetworkAvailable(context)) {

            /**从线上配置中获取这两个地址，如果获取失败则赋默认值**/
            String onlineOrderUrl = OnlineConfigAgent.getInstance().getConfigParams(context, "urlOrder");
            String onlineXnUrl = OnlineConfigAgent.getInstance().getConfigParams(context, "urlXn");
            if (!TextUtils.isEmpty(onlineOrderUrl)) {
                orderUrl = onlineOrderUrl;
            } else {
                if (VideoConstants.defaultEnvironment == 3) {
                    orderUrl = "http://item.test.mall.example/c";
                } else {
                    orderUrl = "http://item.mall.example/c";
                }
            }
            if (!TextUtils.isEmpty(onlineXnUrl)) {
                xnUrl = onlineXnUrl;
            } else {
                xnUrl = "http://bj-p4.ntalker.com/";
            }

            if (!TextUtils.isEmpty(url) && !url.contains("http://")) {
                url = "http://" + url;
            }

            if (!TextUtils.isEmpty(url)) {
                // Outside environment 2, nothing is loaded when buildWapUrl returns an empty
                // string.
                if (VideoConstants.defaultEnvironment == 2) {
                    webView.loadUrl(url + urlSuffix);
                } else {
                    String wapUrl = buildWapUrl(url);
                    if (!TextUtils.isEmpty(wapUrl)) {
                        webView.loadUrl(wapUrl);
                    }
                }
                // A new client replaces the previous one on every loadPage call.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("NewAnswerQuestion", "url shou:" + url);
                        if (VideoConstants.defaultEnvironment == 2) {

                            if (listener != null) {
                                // The context is cast to VideoPlayActivity, so this branch
                                // requires that host; the handler's result becomes this method's
                                // result.
                                return listener.handleUrl(url, ((VideoPlayActivity) context).courseId, ((VideoPlayActivity) context).int_id);
                            }
                            return false;
                        } else {
                            try {
                                // Colons and slashes are escaped before decoding and restored by
                                // it, while other percent escapes are decoded, so the prefixes can
                                // match links whose other characters are percent-encoded.
                                String urlStr = URLDecoder.decode(url.replace("%20", "\\+").replace(":", "%3A").replace("/", "%2F"), "utf-8");
                                Log.e("NewAnswerQuestion", "urlStr" + urlStr);
                                if (urlStr.contains(orderUrl)) {
                                    String url_end_str = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                                    if (!TextUtils.isEmpty(url_end_str)) {
                                        Log.e("NewAnswerQuestion", "商品详情 拦截 comId:" + url_end_str);
                                    }
                                    VideoUtils.getInstance().sendAdClassifyBroadcast(context, 8, 3, url_end_str);
                                } else if (urlStr.contains(xnUrl)) {
                                    Log.e("NewAnswerQuestion", "小能咨询 拦截");
                                    VideoUtils.getInstance().sendBroadcastMenu(context, 4, null, null);
                                } else {
                                    // Links matching neither prefix are loaded into this WebView
                                    // explicitly.
                                    webView.loadUrl(url);
                                }
                            } catch (Exception e) {
                                Log.e("NewAnswerQuestion", "e:" + e.toString());
                            }
                        }
                        // Returning true tells the WebView the app handled the link, even after an
                        // exception.
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Re-shows the WebView, which onReceivedError may have hidden.
                        webView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // This callback can fire for any failed request during the page load, and
                        // each call hides the whole WebView.
                        view.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // An empty url hides the page but leaves the no-network layout as it was.
                webView.setVisibility(View.GONE);
            }

        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        // Re-registered on each loadPage call, replacing the earlier listener.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Nothing happens while still offline; when online, loadPage reruns and the views
                // are switched here, because a successful load never hides the no-network layout
                // itself.
                if (CommonUtils2.isNetworkAvailable(context)) {
                    loadPage();
                    webView.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void refresh() {
        // Reruns the whole load, including the online config lookup.
        super.refresh();
        loadPage();
    }

    /**
     * The returned boolean is used directly as the shouldOverrideUrlLoading result, so true means
     * the WebView will not load the link.
     */
    public interface UrlHandler {
        public boolean handleUrl(String url, int course, int position);
    }


    public void initWebSettings() {
        webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page's scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
    }


   //答疑处
    private String buildWapUrl(String url) {
        // Any exception leaves this empty, which loadPage treats as nothing to load.
        String data = "";
        try {
            UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
            int appType = VideoUtils.getInstance().getAppType(context);
            WapLoginFree wapLoginFree = new WapLoginFree();
            wapLoginFree.setAppType(appType);

            // The rsku id is used when positive, otherwise the plain sku id.
            if (userVideoInfo.getRskuId() > 0) {
                wapLoginFree.setSku(String.valueOf(userVideoInfo.getRskuId()));
            } else {
                wapLoginFree.setSku(String.valueOf(userVideoInfo.getSkuId()));
            }
            data = WapJumpUtils.getWapUrl(userVideoInfo.getUserId(), userVideoInfo.getPassword(), "1", wapLoginFree, url);

        } catch (Exception e) {

        }

        return data;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
