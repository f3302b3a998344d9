/*
 * Loads a URL from the intent into an AgentWeb view inside rl_content, under a title bar that
 * follows the page title. initDataBeforeView reads the intent extras, initView attaches the web
 * view, and the lifecycle overrides forward pause, resume and destroy to AgentWeb. The url and
 * title fields are shared state. shouldOverrideUrlLoading replaces them as links are followed, and
 * the back button and onKeyDown read url to choose between finishing and going back. Links to the
 * notice-info address open a new instance of this activity instead of loading in place.
 */
package duia.duiaapp.login.core.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * a {@link Activity} subclass.
 * 通用h5
 */

@NBSInstrumented
public class NormalWebViewActivity extends DActivity implements BaseViewImpl.OnClickListener, TraceFieldInterface {
    private boolean isShowZX;
    private boolean isShare;
    private RelativeLayout rl_back;
    private TextView tv_title_right;
    private TextView tv_title;
    private RelativeLayout rl_content;
    /**
     * Starts as the extra, then takes each followed link that is not a notice-info link.
     */
    private String url;
    /**
     * This is the title to restore on back. It starts as the extra and becomes the title of the
     * page a link was followed from.
     */
    private String title;
    private String shareUrl;
    private String shareTitle;
    private String mSharePicUrl;
    private AgentWeb agentWeb;
    private TextView tv_jpush_zx;
    private boolean goMain = true;
    private String urlType;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        // Share values start equal to the address and title from the intent, and the title
        // callback fills shareTitle only while it is still empty. A url failing
        // CommonUtils.checkString closes the activity.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareUrl = url;
        shareTitle = title;
        isShare = getIntent().getBooleanExtra("isShare", false);
        isShowZX = getIntent().getBooleanExtra("isShowZX", false);
        urlType = getIntent().getStringExtra("urlType");
        goMain = getIntent().getBooleanExtra("goMain", true);
        mSharePicUrl = getIntent().getStringExtra("sharePicUrl");

        if (!CommonUtils.checkString(url))
            finish();
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        tv_title = FBIA(LoginResource.Id.tv_title);
        rl_content = FBIA(LoginResource.Id.rl_content);
        rl_back = FBIA(LoginResource.Id.rl_back);
        tv_title_right = FBIA(LoginResource.Id.tv_title_right);
        tv_jpush_zx = FBIA(LoginResource.Id.tv_jpush_zx);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        initWebView();
    }

    public void initWebView() {
        // The parent params -1, -1 are MATCH_PARENT, so the web view fills rl_content. The title
        // callback and both clients are installed before go(url) loads the first page.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(receivedTitleCallback)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(url);
        // Each of these two views is made visible only when its intent extra is true. Otherwise it
        // keeps the visibility the layout gives it.
        if (isShare) {
            tv_title_right.setVisibility(View.VISIBLE);
        }
        if (isShowZX) {
            tv_jpush_zx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        // All three views route to onClick, which acts only on rl_back.
        BindingClickHelper.setOnClickListener(rl_back, this);
        BindingClickHelper.setOnClickListener(tv_title_right, this);
        BindingClickHelper.setOnClickListener(tv_jpush_zx, this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // On a notice-info page the activity closes. Otherwise it closes on the order-list address
        // or when agentWeb.back() returns false. The title bar is then reset to the stored title
        // in both cases.
        if (i == LoginResource.Id.rl_back) {
            if (url.contains("http://classbbs.api.test.edu.example/bbs/g-p/noticInfo")) {
                finish();
            } else {
                if (url.contains(".edu.example/wap/order/list") || !agentWeb.back()) {
                    finish();
                }
                tv_title.setText(title);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * An empty or failing page title falls back to the title field, which holds the title of the
     * page the last link was followed from.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (CommonUtils.checkString(title)) {
                tv_title.setText(title);
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = title;
                }
            } else {
                tv_title.setText(NormalWebViewActivity.this.title);
            }
        }

    };

    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Unless the link opens a notice-info page, url becomes the link target here, while
            // view.getTitle() is still the title of the page the link was tapped on. Back handling
            // later restores that title.
            if (!url.contains("http://classbbs.api.test.edu.example/bbs/g-p/noticInfo")) {
                NormalWebViewActivity.this.url = url;
                NormalWebViewActivity.this.title = view.getTitle();
            }
            // HandelUrl runs for every link before the notice check, so a subclass also sees
            // notice-info links.
            HandelUrl(view, url);
            boolean isClick = false;
            // Returning true stops the WebView from loading the link here, because a new instance
            // shows it instead. Every other link returns false and loads in place.
            if (url.contains("http://classbbs.api.test.edu.example/bbs/g-p/noticInfo")) {
                Intent intent = new Intent(NormalWebViewActivity.this, NormalWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", view.getTitle());
                startActivity(intent);
                isClick = true;
            }
            return isClick;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    };
    /**
     * 自定义webChromeClient
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * 可以重写此方法处理url
     */
    public void HandelUrl(WebView view, String url) {
    }

    @Override
    public void onPause() {
        // AgentWeb gets the pause, resume and destroy events before the activity's own super call.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * 支持按键的返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the notice-info page back finishes the activity and the key still goes to super.
        // Otherwise the key is consumed when agentWeb.a returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && url.contains("http://classbbs.api.test.edu.example/bbs/g-p/noticInfo")) {
            finish();
        } else if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * These lifecycle overrides report the event to the NBS tracer under the activity's simple
     * class name before calling super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
