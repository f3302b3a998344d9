/*
 * Shows an article page from the url extra in a WebView and lets the user share it or retry when
 * offline. initResources copies intent extras into fields. initOpration configures the WebView,
 * loads the page only when a connection exists, and installs a client that updates the title and
 * shows the no-network layout on errors. The title, url and imgurl fields feed the share dialog
 * opened from the right bar button, and onPageFinished replaces the intent's title with the page's
 * own.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.teacher.util.TeacherChatHelper;
import com.evdanix.xn.XnChatHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ToastUtil2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

@NBSInstrumented
public class WebViewActivity extends BaseActivity implements TraceFieldInterface{

	private TextView bar_title;//标题
	private WebViewActivity mContext;
	
	private Button bt_webmessage;  //报班
	private Button againbutton;//再次加载按钮
	
	private RelativeLayout nonetworkLayout;
	private WebView webView;
	
	private String url;
	private String imgurl;
	private int id;
	private int sku;
	private String title;   //文章标题
	private long publishtime;
	
	
	private RelativeLayout rl_right;
	private LinearLayout action_bar_back; //返回按键
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	
	private Handler serverhandler = new Handler();
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_messageshow);
		mContext =this;
	}

	@Override
	public void initView() {
		
		iv_bar_right =(ImageView) findViewById(R.id.iv_bar_right);
		bar_title =(TextView) findViewById(R.id.bar_title);
		tv_bar_right =(TextView) findViewById(R.id.tv_bar_right);
		action_bar_back =(LinearLayout) findViewById(R.id.action_bar_back);
		// The right bar shows the share icon image while its text view is hidden.
		iv_bar_right.setVisibility(View.VISIBLE);
		iv_bar_right.setImageResource(R.drawable.feixiang2x);
		againbutton =(Button) findViewById(R.id.againbutton);
		webView =(WebView) findViewById(R.id.msgwebView);
		nonetworkLayout =(RelativeLayout) findViewById(R.id.nonetwork_layout);
		nonetworkLayout.setVisibility(View.GONE);
		tv_bar_right.setVisibility(View.GONE);
		bt_webmessage= (Button) findViewById(R.id.bt_webmessage);
		rl_right=(RelativeLayout) findViewById(R.id.rl_right);
		
	}

	@Override
	public void initListener() {
		againbutton.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		bt_webmessage.setVisibility(View.GONE);
		rl_right.setOnClickListener(this);
	}

	@Override
	public void initOpration() {
		
		
		webView.getSettings().setJavaScriptEnabled(true);		
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// A wide viewport plus overview mode scale the page to the screen width; zoom is turned
		// off just above.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);  //缓存
		webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
		// The page address is read only here, so sharing and retry both use the url extra stored
		// by this method; imgurl is read again from the same extra as in initResources.
		url =getIntent().getStringExtra("url");
		imgurl = getIntent().getStringExtra("imgurl");
		// When offline at start, the page is not loaded at all; the retry button loads url once a
		// connection exists.
		if(!AppUtils.isNetworkAvailable(mContext)){
			nonetworkLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			
			ToastUtil2.showToast(mContext, getResources().getString(R.string.ssx_no_net), 0);
		}else{
			webView.loadUrl(url);
		}
		
		
		webView.setWebViewClient(new WebViewClient() {
 
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
				// The page's own title replaces the intent title, both on the bar and in the field
				// that sharing uses.
				bar_title.setText(webView.getTitle());
				title =webView.getTitle();
				
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every page start shows the progress dialog and makes the WebView visible;
				// onPageFinished dismisses the dialog.
				showProgressDialog_SSX(null);
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description,
						failingUrl);
				// The failed page is not replaced here; the WebView is only hidden behind the
				// no-network layout.
				nonetworkLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}			
		});
		
		
	}

	@Override
	public void initResources() {
		Intent i =getIntent();
		// Defaults are htmlID 1 and sku 0; title and imgurl are null when their extras are absent.
		id =i.getIntExtra("htmlID", 1);
		sku =i.getIntExtra("sku", 0);
		title =i.getStringExtra("title");
		imgurl =i.getStringExtra("imgurl");
		publishtime =System.currentTimeMillis();
		
		//来自首页时使用传入的发布时间
		boolean isfromhome = i.getBooleanExtra("isfromhome", false);
		if(isfromhome){
			publishtime =i.getLongExtra("publishtime", System.currentTimeMillis());
		}
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.rl_right:
			// title, url and imgurl fill the title, desc and pageurl parameters, so desc carries
			// the page address and pageurl the image address.
			showOnekeyshareFromMsg(this, null, false, title, url,imgurl);
			break;
		case R.id.bt_webmessage:  //报班
			String chatChoice =String.valueOf(OnlineConfigAgent.getInstance().getConfigParams(WebViewActivity.this.getApplicationContext(), "DUIA_CHAT"));
			if("XNChat".equals(chatChoice)){   //打开小能客服！
				MobclickAgent.onEvent(mContext, "咨询", "弹窗咨询");
				XnChatHelper.setChatSource(0);
				UserHelper.openCustomerService(0, "报班咨询");
				XnChatHelper.openChat(mContext);
			}else{ //打开QQ对话
			TeacherChatHelper.openChat(mContext);
			}
			break;
		case R.id.againbutton:
			// Retry reloads the same url; the WebView is made visible before loading, and
			// onPageStarted does so again.
			if (AppUtils.isNetworkAvailable(mContext)) {
				nonetworkLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl(url);
			} else {
				ToastUtil2.showToast(mContext, getResources().getString(R.string.ssx_no_net), 0);
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed after super.onDestroy, and the field is cleared.
		webView.destroy();
		webView =null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// WebView resume and pause follow the activity, together with analytics session tracking.
		webView.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		webView.onPause();
	}
	
	// share dialog
	public void showOnekeyshareFromMsg(Context context, String displayReportItem, boolean silent, String title ,String desc ,String pageurl) {
		// title also fills the comment, site and venue name. desc serves as the title URL, text,
		// link and site URL. pageurl becomes the image URL, and the venue description comes from
		// the sharedes string.
		OnekeyShare oks = new OnekeyShare();		
		oks.setTitle(title);
		oks.setTitleUrl(desc);
		oks.setText(desc);
		oks.setImageUrl(pageurl);
		oks.setUrl(desc);
		oks.setComment(title);
		oks.setSite(title);
		oks.setSiteUrl(desc);
		oks.setVenueName(title);
		oks.setVenueDescription(context.getString(R.string.sharedes));
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);
		oks.setSilent(silent);
		// Only a non-null displayReportItem presets a platform; otherwise setPlatform is not
		// called.
		if (displayReportItem != null) {
			oks.setPlatform(displayReportItem);
		}
		oks.setDialogMode();
		oks.show(context);
	}
	
	// ShareSDK图片
	public String initImagePath() {
		// Returns the path of a cached PNG of the launcher icon, writing it only when the file
		// does not exist yet. On any failure the stack trace is printed and the path built so far
		// is returned, which is an empty string if building it failed.
		String image = "";
		try {
			image = SSXApplicationLike.ssxApplication.getCacheDir().getAbsolutePath()+ "icon.png";
			File file = new File(image);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(SSXApplicationLike.ssxApplication.getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return image;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// These NBS lifecycle hooks report each step with the simple class name before calling
		// super.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}

	

}
