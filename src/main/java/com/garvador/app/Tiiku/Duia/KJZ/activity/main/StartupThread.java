/*
 * Runs on its own thread behind the welcome screen: it holds the screen for about three seconds,
 * then routes the user by cached state. With no stored main SKU it opens exam-type selection.
 * Otherwise it sends message 546 to the activity's serverHandler when the network is up and a
 * welcome banner exists, or else calls setIntentMain. Both direct routes finish the welcome
 * activity themselves.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Intent;

import com.example.welcome_banner.WelcomeBannerHelper;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;

/**
 * 欢迎页停留后跳转到下一页面
 */
class StartupThread extends Thread{
	final WelcomeActivity welcomeActivity;
	
	StartupThread(WelcomeActivity activity){
		welcomeActivity =activity;
	}

	@Override
	public void run() {
		
		switch(17){
			case 13:welcomeActivity.initVideoDB();break;
			case 8:welcomeActivity.initJSVideoDb();break;
			case 3:welcomeActivity.initZCVideoDb();break;
			case 12:welcomeActivity.initSSJideoDb();break;
		}

		int showTime = 3000;
		long startTime = System.currentTimeMillis();
		// passTime is measured right after startTime, so it is near 0 and the sleep lasts close to
		// the full 3000 ms.
		long passTime = System.currentTimeMillis() - startTime;
		long lastTime = showTime -passTime;
		if(lastTime > 0){
			try {
				sleep(showTime - passTime);
			} catch (InterruptedException e) {
				// An interrupted wait is only logged; routing still goes ahead.
				e.printStackTrace();
			}
		}

		BigMainBean MainSku = CacheStore.getMainSku(welcomeActivity);
		if(MainSku == null){
			welcomeActivity.startActivity(new Intent(welcomeActivity,SelectExamTypeactivity.class));
			welcomeActivity.finish();
		}else{
			//检查远程化配置是否为继续允许进入首页
			if(AppUtils.isNetworkAvailable(welcomeActivity) && WelcomeBannerHelper.hasBanner(welcomeActivity)){
				welcomeActivity.serverHandler.sendEmptyMessage(546);
			}else{
				welcomeActivity.setIntentMain();
				welcomeActivity.finish();
			}
		}
	
		
	
	}
}
