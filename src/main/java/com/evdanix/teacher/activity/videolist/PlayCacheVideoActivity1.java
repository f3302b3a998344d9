/*
 * Shows an interview web page below a video area that takes 0.55 of the screen width, and switches
 * the screen between portrait and landscape. The web page address is built from the interview id
 * in the launching intent. The init hooks share view fields, so initListeners must bind the views
 * before initTitleBar sizes videoLayout and loads the page, and before initExtras attaches click
 * handlers. The sensor listener, the back button and onConfigurationChanged keep isLandscape,
 * allowLandscape and orientationPending in step. Landscape makes the video area fill the screen
 * and hides the WebView; portrait restores both. WebViewClient callbacks move the screen between
 * the loading view, the page and an error layout whose tap reloads the page.
 */
package com.evdanix.teacher.activity.videolist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdanix.teacher.R;
import com.evdanix.teacher.base.BaseActivity;
import com.evdanix.video.utils.CommonUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

@NBSInstrumented
public class PlayCacheVideoActivity1 extends BaseActivity implements TraceFieldInterface {

	private RelativeLayout videoPlayLayout;

	private RelativeLayout videoLayout;

	private RelativeLayout errorLayout;

	private LinearLayout loadingView;

	private WebView webView;

	public String title;

	public String videoPath;

	public String videoId;

	/**
	 * Read from the "id" extra, defaulting to 1, and appended as the id query parameter of the
	 * page address.
	 */
	private int interviewId;

	/**
	 * Built once in initTitleBar and reused when a tap on the error layout reloads the page.
	 */
	private String interviewUrl;

	private OrientationEventListener orientationListener;

	/**
	 * 减少异常方向转动时的多次调用方向变化
	 */
	public boolean orientationPending = false;

	public boolean allowPortrait = true;

	/**
	 * Cleared by a back press in landscape, so a device still held sideways cannot switch back to
	 * landscape until it has passed through the portrait zone.
	 */
	public boolean allowLandscape = true;

	/**
	 * Written by the sensor listener, by onBackPressed and by onConfigurationChanged, so all three
	 * agree on the current mode.
	 */
	public boolean isLandscape = false;

	/** 视频资源缓存路径 */
	private String cacheSource;

	/** 视频缓存名字 */
	private String cacheVideoName;

	@Override
	public void initViews() {
		// 半透明像素格式
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_play_cache_video1);

	}

	/**
	 * 方向监听触发
	 */
	private void initOrientationListener() {
		orientationListener = new OrientationEventListener(this) {

			// Angles from 0 to 60, from 300 up, and from 150 to 210 count as portrait; 61 to 149
			// and 211 to 299 count as landscape. The value -1, sent when the device lies flat,
			// matches neither range and is ignored.
			@Override
			public void onOrientationChanged(int rotation) {
				// 0表示正方向，同时也是0-60度等区间的起始度
				if (((rotation >= 0) && (rotation <= 60)) || (rotation >= 300) || ((rotation >= 150) && (rotation <= 210))) {
					// After a back press in landscape, a reading of 10 degrees lands here with
					// isLandscape false. It re-allows landscape and clears the pending state
					// without requesting a rotation, so a later reading of 90 rotates normally.
					if (orientationPending) {
						// 防止竖屏变横屏之后的抖动
						if (!isLandscape || allowPortrait) {
							allowLandscape = true;
						} else {
							return;
						}
						orientationPending = false;
						isLandscape = false;
						return;
					}
					if (isLandscape) {
						// 竖屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
						isLandscape = false;
						orientationPending = false;
					}
				} else if (((rotation > 60) && (rotation < 150)) || ((rotation > 210) && (rotation < 300))) {
					// With orientationPending set by a back press, isLandscape and allowLandscape
					// are both false, so a reading of 90 returns here and the forced portrait
					// holds while the device is still sideways.
					if (orientationPending) {
						// 防止横屏变竖屏之后的抖动
						if (isLandscape || allowLandscape) {
							allowPortrait = true;
						} else {
							return;
						}
						orientationPending = false;
						isLandscape = true;
						return;
					}
					if (!isLandscape) {
						// 横屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						isLandscape = true;
						orientationPending = false;
					}
				}
			}
		};
		// Callbacks start only after enable; releaseOrientationListener turns them off in
		// onDestroy.
		orientationListener.enable();
	}

	private void releaseOrientationListener() {
		if (orientationListener != null) {
			orientationListener.disable();
		}
	}

	/**
	 * 切换屏幕设置
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In portrait the video area goes back to width × aspectRatio, for example 1080 × 0.55 =
		// 594 px high, and the page below is shown again.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// 竖屏
			isLandscape = false;
			ViewGroup.LayoutParams virtualParams = videoLayout.getLayoutParams();
			virtualParams.width = getScreenWidth();
			virtualParams.height = (int) (getScreenWidth() * aspectRatio);
			videoLayout.setLayoutParams(virtualParams);
			webView.setVisibility(View.VISIBLE);
		}
		// In landscape the video area takes the full screen size and the WebView is removed from
		// the layout, so only the video area remains.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int screenWidth = getScreenWidth();
			int screenHeight = getScreenHeight();
			ViewGroup.LayoutParams virtualParams = videoLayout.getLayoutParams();
			virtualParams.width = screenWidth;
			virtualParams.height = screenHeight;
			videoLayout.setLayoutParams(virtualParams);

			LogUtils.e("横屏下屏幕的宽高------screenWidth：／" + screenWidth + ",screenHeight:" + screenHeight);
			webView.setVisibility(View.GONE);

			isLandscape = true;
		}
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		videoPath = intent.getStringExtra("lsuu");// 视频地址
		videoId = intent.getStringExtra("lsvu");// 视频id
		interviewId = intent.getIntExtra("id", 1);
		cacheVideoName = intent.getStringExtra("cacheVideoName");
		cacheSource = intent.getStringExtra("where_cache");
		// The title joins the cache source and the video name with a full-width colon; a missing
		// extra appears as "null".
		title = cacheSource+"："+cacheVideoName;
	}

	@Override
	public void onBackPressed() {
		// The first back press in landscape only returns to portrait and blocks the sensor from
		// flipping back; a back press in portrait closes the activity.
		if (isLandscape) {
			// 切换回竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			isLandscape = false;
			allowLandscape = false;
			orientationPending = true;
		} else {
			// 销毁
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		// The WebView is resumed here, and the analytics page timing opened here is closed in
		// onPause.
		webView.onResume();
		MobclickAgent.onPageStart("学员面试视频播放页面");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("学员面试视频播放页面"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
		super.onPause();
	}

	

	@Override
	public void initListeners() {
		// This must run before initTitleBar and initExtras, which use the views found here.
		videoPlayLayout = (RelativeLayout) findViewById(R.id.rl_video_play);
		videoLayout = (RelativeLayout) findViewById(R.id.rl_video_layout);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_conn_error);
		webView = (WebView) findViewById(R.id.video_explanation);
		loadingView = (LinearLayout) findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		// Starts sensor callbacks, which may call setRequestedOrientation as soon as the device is
		// tilted.
		initOrientationListener();
	}
	/**
	 * Portrait height of the video area as a fraction of the screen width.
	 */
	private float aspectRatio = 0.55f;

	@Override
	public void initTitleBar() {
		// Depends on videoLayout having been bound in initListeners.
		ViewGroup.LayoutParams virtualParams = videoLayout.getLayoutParams();
		virtualParams.width = getScreenWidth();
		virtualParams.height = (int) (getScreenWidth() * aspectRatio);
		videoLayout.setLayoutParams(virtualParams);
		// 根据构建类型选择接口地址
		if ("release".equals("release")) {
			interviewUrl = "http://api.example/app/interview?id=" + interviewId;
		} else if ("release".equals("rdtest")) {
			interviewUrl = "http://api-rd.example/app/interview?id=" + interviewId;
		} else {
			// 测试库
			interviewUrl = "http://api-sectest.example/app/interview?id=" + interviewId;
		}
		// 设置webview
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The chrome client is registered through the analytics agent's wrapper rather than set
		// directly.
		WebView web = webView;
		WebChromeClient wcc = new WebChromeClient();
		if (web instanceof WebView) {
			VdsAgent.setWebChromeClient((WebView) web, wcc);
		} else {
			web.setWebChromeClient(wcc);
		}
		webView.loadUrl(interviewUrl);
		// 判断网络是否连接
		if (!CommonUtils2.isNetworkAvailable(this)) {
			// When offline, cached responses are used whenever they exist, even if stale; when
			// online, normal cache rules apply.
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		// 重写WeiViewClient
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoadingDialog();
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The blank page loaded after an error must not bring back the loading dialog or
				// make the WebView visible over the error layout.
				if ("file:///android_asset/white.html".equals(url)) {
					return;
				}
				showLoadingDialog();
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				dismissLoadingDialog();
				loadingView.setVisibility(View.GONE);
				// After an error, a blank local page replaces the failed content, the WebView is
				// hidden and the error layout shown. Tapping the error layout reloads interviewUrl.
				webView.loadUrl("file:///android_asset/white.html");
				webView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void initExtras() {
		// Only the error layout has an onClick branch, so a tap on the loading view is traced but
		// changes nothing.
		loadingView.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int i = v.getId();
		if (i == R.id.iv_play) {
		} else if (i == R.id.rl_conn_error) {
			// 连接网络
			errorLayout.setVisibility(View.GONE);
			// Reloading starts a new page load, and onPageStarted then shows the loading dialog
			// and the WebView again.
			webView.loadUrl(interviewUrl);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the sensor listener is released and before the
		// superclass teardown.
		webView.destroy();
		releaseOrientationListener();
		super.onDestroy();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook below reports the activity's simple class name to the tracing
		// monitor before delegating to the superclass.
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

	LinkedHashMap<String, String> extraMap = new LinkedHashMap<>();
}
