/*
 * Shows a cached lecture in a WebView, with lectureName as the bar title and lecturePath as the
 * address, both taken from intent extras. initOpration needs initResources and initView to have
 * run first, because it reads the extras and views they set. initWebView picks the cache mode from
 * network availability, starts the load and installs a client that drives a progress dialog and
 * switches to a tappable no-network layout on error. onClick handles the back bar and the retry
 * tap, and the lifecycle overrides report page and activity events to analytics and monitoring.
 */
package com.evdanix.video.cache;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.AppResources;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.utils.CommonUtils2;
import com.evdanix.video.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 缓存课程-讲义
 */
@NBSInstrumented
public class ShowCacheLectureActivity extends BaseActivity implements TraceFieldInterface {

    private TextView bar_title;
    private ImageView iv_bar_right;
    private TextView tv_bar_right;
    private LinearLayout action_bar_back;
    private TextView back_title;

    private String lectureName; //讲义名
    private String lecturePath; //讲义路径
    private WebView cache_webview;
    private RelativeLayout nonetworkLayout;

    @Override
    public void setContentLayout() {
        setContentView(AppResources.LayoutRes.activity_show_cache_lecture);
    }

    @Override
    public void initResources() {
        // A missing extra leaves its field null.
        Intent intent = getIntent();
        lectureName = intent.getStringExtra("lectureName");
        lecturePath = intent.getStringExtra("lecturePath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same name, so analytics
        // counts only the time this screen is in front.
        MobclickAgent.onPageStart("ShowCacheLectureActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowCacheLectureActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        bar_title = (TextView) findViewById(AppResources.IdRes.bar_title);
        back_title = (TextView) findViewById(AppResources.IdRes.back_title);
        tv_bar_right = (TextView) findViewById(AppResources.IdRes.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(AppResources.IdRes.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(AppResources.IdRes.action_bar_back);
        cache_webview = (WebView) findViewById(AppResources.IdRes.cache_webview);
        // initOpration later sets this icon to INVISIBLE, which overrides GONE and keeps the space
        // it takes up.
        iv_bar_right.setVisibility(View.GONE);
        nonetworkLayout = (RelativeLayout) findViewById(AppResources.IdRes.nonetwork_layout);
    }

    @Override
    public void initOpration() {
        iv_bar_right.setVisibility(View.INVISIBLE);
        back_title.setText("返回");
        bar_title.setText(lectureName);
        tv_bar_right.setVisibility(View.INVISIBLE);

        initWebView(lecturePath);
    }

    private void initWebView(String url) {

        WebChromeClient chromeClient = new WebChromeClient();
        if (!(cache_webview instanceof WebView)) {
            cache_webview.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient(cache_webview, chromeClient);
        }
        // File access is on so that a lecture path on local storage can be opened.
        cache_webview.getSettings().setJavaScriptEnabled(true);
        cache_webview.getSettings().setAllowFileAccess(true);
        cache_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        cache_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        cache_webview.getSettings().setLoadWithOverviewMode(true);
        cache_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // With network the default cache rules apply, so stale cached content is fetched again.
        if (CommonUtils2.isNetworkAvailable(this)) {
            cache_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            cache_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 网络不可用时，从缓存载入，即使过期的也认为有效
        }

        cache_webview.loadUrl(url);
        cache_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the dialog for every finished page, including the empty page loaded
                // after an error.
                super.onPageFinished(view, url);
                LogUtils.e("ShowCacheLectureActivity-----onPageFinished");
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.e("ShowCacheLectureActivity-----onPageStarted");
                // The empty page loaded after an error returns early, so it neither shows the
                // progress dialog nor makes the WebView visible again after the error hid it.
                if ("file:///android_asset/empty_html.html".equals(url)) {
                    return;
                }
                showProgressDialog();
                cache_webview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older overload reports main-page failures; it swaps in the no-network
                // layout and replaces the failed content with the bundled empty page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("ShowCacheLectureActivity-----onReceivedError:" + description + "," + failingUrl);
                nonetworkLayout.setVisibility(View.VISIBLE);
                cache_webview.setVisibility(View.GONE);
                cache_webview.loadUrl("file:///android_asset/empty_html.html");
            }
        });
    }

    @Override
    public void initListener() {
        // The whole no-network layout works as the retry button.
        action_bar_back.setOnClickListener(this);
        nonetworkLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == AppResources.IdRes.action_bar_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.nonetwork_layout) {
            // Retry reloads lecturePath, not the empty page now shown, and only with network;
            // otherwise a toast appears and the layout stays visible.
            if (CommonUtils2.isNetworkAvailable(this)) {
                cache_webview.loadUrl(lecturePath);
                nonetworkLayout.setVisibility(View.GONE);
                cache_webview.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(this, getResources().getString(AppResources.StringRes.ssx_no_net), Toast.LENGTH_SHORT);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each of these lifecycle overrides reports the class's simple name to the monitoring
        // agent before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported in matching pairs, so the monitor can track whether this
        // activity is started.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

}
