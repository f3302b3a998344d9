/*
 * Shows a learning-planner web page in a WebView and turns taps on its links into in-app actions
 * instead of navigation. The address is set in initResources. initWebView configures the view and
 * installs a client that throttles taps, pulls a JSON object out of the tapped URL, and opens
 * either a news detail page or a customer chat. A load error swaps the page for a no-network
 * layout and a blank asset page, and the retry button reloads the same address.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.teacher.util.TeacherChatHelper;
import com.evdanix.xn.XnChatHelper;
import com.evdanix.xn.XnPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ToastUtil2;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class WebTeacherActivity extends BaseActivity implements TraceFieldInterface{

	private WebView webView;
	private TextView bar_title;
	private LinearLayout title;
	private WebTeacherActivity mContext;
	
	private RelativeLayout nonetworkLayout;
	private Button againbutton;
	private LinearLayout action_bar_back;
	private ImageView iv_back;
	
	private Animation animation;
	
	private int type;//学习获取方式
	private String url;
	
	/**
	 * Time in ms of the last link tap that was acted on; shouldOverrideUrlLoading ignores taps
	 * within 2000 ms of it.
	 */
	private long clickTime =0;
	
	Handler hanlder =new Handler();

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_webteacher);
		mContext =this;
	}

	@Override
	public void initResources() {
		animation =AnimationUtils.loadAnimation(mContext, R.anim.alpha_show_long);
		
		// A type extra of 0, which is also the default when the extra is absent, uses the fixed
		// learningTeacher address. Any other value calls getStudyTeacherFromZC, which with its
		// built-in release constant returns that same address.
		url =getIntent().getIntExtra("type", 0)==0?"http://api.edu-portal.example/"+"eduApp/learningTeacher?tag=zcssx":getStudyTeacherFromZC();
	}

	@Override
	public void initView() {
		iv_back =(ImageView) findViewById(R.id.iv_back);
		iv_back.setVisibility(View.GONE);
		
		againbutton =(Button) findViewById(R.id.againbutton);
		webView =(WebView) findViewById(R.id.webView);
		nonetworkLayout =(RelativeLayout) findViewById(R.id.nonetwork_layout);
		title =(LinearLayout) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		bar_title =(TextView) findViewById(R.id.bar_title);
		bar_title.setText("学习规划师");
		action_bar_back =(LinearLayout) findViewById(R.id.action_bar_back);
		
		action_bar_back.setOnClickListener(this);
		nonetworkLayout.setOnClickListener(this);
	}

	@Override
	public void initOpration() {

		initWebView();
	}

	private void initWebView(){
		
		// webView is declared as WebView, so any non-null view takes the else branch and the
		// chrome client is set through VdsAgent.
		WebView targetView = webView;
		WebChromeClient chromeClient = new WebChromeClient();
		if(!(targetView instanceof WebView)) {
			targetView.setWebChromeClient(chromeClient);
			}else {
				VdsAgent.setWebChromeClient((WebView)targetView, chromeClient);
			}
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Offline, cached content is preferred so that a page loaded earlier can still appear.
		if (AppUtils.isNetworkAvailable(mContext)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				//避免用户短时间内频繁点击, 频繁跳转H5,客户端
				long ntime =System.currentTimeMillis();
				// Throttle example: taps at 0 ms and 1500 ms act only once, since 1500 is under
				// 2000; a tap at 2100 ms is acted on again.
				if(ntime-clickTime>=2000){
					clickTime =ntime;
					
					try {
						// Before decoding, %20 becomes +, which URLDecoder turns into a space, and
						// : and / are percent-encoded so that decoding restores them unchanged;
						// e.g. a%20b/ becomes a b/. If decoding fails, the raw URL is kept.
						url =URLDecoder.decode(url.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F"),"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// Greedy match from the first { to the last } in the URL, handed to fastjson.
					// A URL without braces triggers no action, though the tap still resets
					// clickTime.
					Pattern pattern =Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
					Matcher matcher =pattern.matcher(url);
					if(matcher.find()){
						JSONObject jsonObject =JSON.parseObject(matcher.group());
						if("2".equals(jsonObject.getString("type"))){ //type为2跳转方式为 Navigator.openNewsDetailWithOptions
							MobclickAgent.onEvent(mContext, "baoban");
							// The topic id comes from the stored ssx_topic preference, or 139044
							// when it is unset.
							Navigator.openNewsDetailWithOptions(mContext, ConfigPrefs.getInt(mContext, "ssx_topic", 139044), false, 0, 0, 1);
						}else{
							//判断下点击 在线客服拨号 还是 QQ 拨号
							String chatChoice =String.valueOf(OnlineConfigAgent.getInstance().getConfigParams(WebTeacherActivity.this.getApplicationContext(), "DUIA_CHAT"));
							if("XNChat".equals(chatChoice)){   //打开小能客服！
								XnPrefs.putBoolean(WebTeacherActivity.this, "xiaoneng", true);
								Map<String, String> map = new HashMap<String, String>();
								map.put("Where", "WebTeacher");
								MobclickAgent.onEvent(mContext, "XNChat", map);
								XnChatHelper.setChatSource(0);
								UserHelper.openCustomerService(0, "报班咨询");
								XnChatHelper.openChat(mContext);
							}else{ //打开QQ对话
								Map<String, String> map = new HashMap<String, String>();
								map.put("Where", "WebTeacher");
								MobclickAgent.onEvent(mContext, "QQChat", map);
								TeacherChatHelper.openChat(mContext);
							}
						}
					}
				}
                
				// Always true, so the WebView never navigates to a tapped link itself; every tap
				// is either handled above or dropped.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
				iv_back.setVisibility(View.GONE);
				iv_back.startAnimation(animation);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The blank asset page loaded by onReceivedError must not show the progress dialog
				// or make the WebView visible again, or it would cover the no-network layout.
				if ("file:///android_asset/empty_html.html".equals(url)) {
					return;
				}
				showProgressDialog_SSX(null);
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description,
						failingUrl);
				nonetworkLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				// Replaces the failed page so that it is not left in the view; onPageStarted skips
				// this address.
				webView.loadUrl("file:///android_asset/empty_html.html");
			}			
		});
		
	}
	
	@Override
	public void initListener() {
		
		againbutton.setOnClickListener(this);
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The click is reported to both analytics agents; onClickEventEnter is paired with
		// onClickEventExit at the end.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.action_bar_back:
			mContext.finish();
			break;
		case R.id.againbutton:
			// With a connection, the layout is hidden and the page reloaded; onPageStarted then
			// makes the WebView visible again.
			if(AppUtils.isNetworkAvailable(mContext)){
				nonetworkLayout.setVisibility(View.GONE);
				iv_back.setVisibility(View.GONE);
				// A retry loads the address chosen in initResources.
				webView.loadUrl(url);
			}else{
				ToastUtil2.showToast(mContext, getResources().getString(R.string.ssx_no_net), 0);
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// WebView resume and pause follow the activity, alongside page-level analytics under the
		// name WebTeacherActivity.
		webView.onResume();
		MobclickAgent.onPageStart("WebTeacherActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebTeacherActivity");
		MobclickAgent.onPause(this);
		webView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is destroyed after super.onDestroy, and the field is cleared so the activity
		// holds no reference to it.
		webView.destroy();
		webView =null;
	}	
	
	public String getStudyTeacherFromZC(){
		// The constant release string selects the first address; rdtest would choose the rd host
		// and any other value the so host, all with tag=zcssx.
		String url ="release".equals("release") ?"http://api.edu-portal.example/"+"eduApp/learningTeacher?tag=zcssx" :("release".equals("rdtest")?"http://api.rd.edu-portal.example/"+"eduApp/learningTeacher?tag=zcssx":"http://api.so.edu-portal.example/"+"eduApp/learningTeacher?tag=zcssx");
		return url;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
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
