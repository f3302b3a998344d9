/*
 * Carries out menu actions requested from the video player, chosen by the int extra broadcastMeun.
 * The values 1 to 5, 7 and 8 each select one branch: login, chat, sharing, a news detail screen,
 * or an ad link. A missing extra reads as 0 and, like any other value, does nothing. The chat
 * branches pick their helper from the DUIA_CHAT online parameter, and branch 5 attaches the chat
 * to the activity returned by VideoPlayActivity.getActivity() instead of the receiver's context.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.share.ShareHelper;
import com.evdanix.video.VideoPlayActivity;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WebViewActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.network.AppConstants;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.StartActivityUtil;
import com.garvador.app.Tiiku.Duia.KJZ.util.StringUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ToastUtil2;
import com.garvador.app.Tiiku.Duia.KJZ.util.SinaWeiboShareCustomizer;
import com.umeng.analytics.MobclickAgent;

public class VideoReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	      final int broadcastid = intent.getIntExtra("broadcastMeun", 0);
	      if(broadcastid==1){
	    	  Bundle bundle = new Bundle();
	  	    	bundle.putString("task", "finish");
	  			NavigationUtils.startSchemeActivity(context, AppConstants.appPackageName, "login", "scheme", bundle);
	      }else if(broadcastid==5){
	    	  // Branch 5 differs from branch 2 in two ways: it opens the chat on the player
	    	  // activity, and it stores xnisask as 1 before doing so.
	    	  if("XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT"))){
	    		  	MobclickAgent.onEvent(context,"咨询","视频咨询");
	    		  	com.evdanix.xn.XnChatHelper.setChatSource(0);
        	  		UserHelper.openCustomerService(0, "报班咨询");
        	  		ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
        	  		com.evdanix.xn.XnChatHelper.openChat(VideoPlayActivity.getActivity()); 
              }else{
            	  	com.evdanix.teacher.util.TeacherChatHelper.openChat(VideoPlayActivity.getActivity());
              } 
	      }else if(broadcastid==2){
	    	  
        	  if("XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT"))){
        		  	MobclickAgent.onEvent(context,"咨询","视频咨询");
        		  	com.evdanix.xn.XnChatHelper.setChatSource(0);
        	  		UserHelper.openCustomerService(0, "报班咨询");
        	  		com.evdanix.xn.XnChatHelper.openChat(context); 
              }else{
            	  	com.evdanix.teacher.util.TeacherChatHelper.openChat(context);
              }
	    	  
	      }else if(broadcastid==3){//分享
	    	  // Without a network, only a toast is shown on the player activity and no share
	    	  // starts.
	    	  if(!AppUtils.isNetworkAvailable(context)){
	    		  ToastUtil2.showToast(VideoPlayActivity.getActivity(), context.getString(R.string.ssx_no_net),Toast.LENGTH_SHORT);
		    	}else{
		    		// The local names do not match their keys. The extras shareTitle,
		    		// shareContent, otherUrl and shareIcon are passed to shareCustomized in that
		    		// order, and the two weibo extras go to the customizer.
		    		String activityUrl = intent.getStringExtra("shareTitle");
		    		String shareMessage = intent.getStringExtra("shareContent");
		    		String sinaAuthURL = intent.getStringExtra("otherUrl");
		    		String appUri = intent.getStringExtra("shareIcon");
		    		String weiboContent = intent.getStringExtra("weiboContent");
		    		String weiboUrl = intent.getStringExtra("weiboUrl");
		    		ShareHelper.shareCustomized(context, activityUrl, shareMessage, sinaAuthURL, appUri, new SinaWeiboShareCustomizer(weiboContent, weiboUrl));
		    	}
	      }else if(broadcastid==4){
	    	  MobclickAgent.onEvent(context,"咨询","视频报班");
	    	  Intent intent2 = new Intent(context,NewsDetailActivity.class);
		      intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		      // The topic id comes from the ssx_topic preference and defaults to 139044 when none
		      // is stored.
		      int cId=ConfigPrefs.getInt(context, "ssx_topic",139044);
		      intent2.putExtra("topicId",cId);
		      intent2.putExtra("HowManyQuestions", 0);
		      intent2.putExtra("paperIdLiao", 0);
		      intent2.putExtra("isPingLun", false);
		      intent2.putExtra("topiIsBaoban", 1);
		      context.startActivity(intent2);
	      }else if(broadcastid==8){
	    		String wapLinkUrl=intent.getStringExtra("adbannerUrl");
	    		if (StringUtils2.isNotBlank(wapLinkUrl)) {
		    		// adclassify defaults to 3, so a missing value opens the link with
		    		// startWapWithComId. A value of 4 opens it with startWapForClass, passing the
		    		// ssx_sku preference (default 1) as a string; any other value does nothing.
		    		if(intent.getIntExtra("adclassify", 3)==3){//资讯
		    			StartActivityUtil.startWapWithComId(context, null, wapLinkUrl, false);
		    		}else if(intent.getIntExtra("adclassify", 3)==4){//开班教室
		    			StartActivityUtil.startWapForClass(context, wapLinkUrl, false, String.valueOf(ConfigPrefs.getInt(context, "ssx_sku",1)));
		    		}
		    	}
	      }else if(broadcastid == 7){
	    	  String wapLinkUrl=intent.getStringExtra("adbannerUrl");
	    	  // An empty or null adbannerUrl starts nothing; otherwise the url goes to
	    	  // WebViewActivity under the extra "url".
	    	  if(!TextUtils.isEmpty(wapLinkUrl)){
	    		  Intent intent5=new Intent(context,WebViewActivity.class);
	    		  intent5.putExtra("url", wapLinkUrl);
	    		  intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	  context.startActivity(intent5);
	    	  }

	      }
	}
}
