/*
 * Handles broadcasts from the video player, choosing what to do by the integer extra broadcastMeun
 * rather than by the intent action. Depending on the value it opens pages through StatisticsUtils,
 * shares to Sina Weibo, jumps to a goods detail or goods list page, opens a web page through
 * ARouter, or calls WxApiHelper. Values not listed, including the default 0, do nothing. The
 * adbannerUrl and position extras are read first and used by several branches.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.library.share.ShareHelper;
import com.evdanix.library.share.ShareInfo;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.CommonConfig;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.LogUtils;
import com.evdanix.ssx.lib_common.utils.NetworkUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.ssx.lib_common.wxapi.WxApiHelper;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.VideoUtils;
import com.umeng.analytics.MobclickAgent;

import pay.freelogin.WapJumpUtils;

public class VideoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.debug(intent.getAction() + " VideoReceiver");
		int mBroadcastMeun = intent.getIntExtra("broadcastMeun", 0);
		String adbannerUrl = intent.getStringExtra("adbannerUrl");
		String position=intent.getStringExtra("position");
		// Values 1, 10 and 14 all open the same page with the current SKU.
		if (mBroadcastMeun == 1) {
			StatisticsUtils.openPage(context,SubjectPrefs.getSkuId(context), "video_index","r_video");
		} else if (mBroadcastMeun == 5) {
			// For course type 23 this branch does nothing; for any other type it opens the video
			// page with the position extra.
			if(CommonConfig.getInstance().getCourseType()==23){}else{
				StatisticsUtils.openVideo(context,"video_index",position);
			}
		} else if (mBroadcastMeun == 2) {
			StatisticsUtils.openVideo(context,"video_index","r_video");
		} else if (mBroadcastMeun == 3) {
			// Sharing needs a network connection: when offline, a toast is shown and the method
			// returns before any share info is built.
			if (!NetworkUtils.isConnected(context)) {
				ToastUtils.show(context, context.getString(R.string.ssx_no_net),
						0);
				return;
			}
			// Content, title, URL and icon come from the extras, the launcher icon is also set as
			// an icon resource, and Sina Weibo is the only platform offered.
			ShareInfo shareInfo = new ShareInfo(
					intent.getStringExtra("shareContent"),
					intent.getStringExtra("shareTitle"),
					intent.getStringExtra("otherUrl"),
					intent.getStringExtra("shareIcon"));
			shareInfo.setIconRes(R.drawable.ssx_ic_launcher);
			shareInfo.setPlatforms(new String[]{SinaWeibo.NAME});
			ShareHelper.share(context, shareInfo);
		}else if (mBroadcastMeun == 4) {
			MobclickAgent.onEvent(context, "", "");
			StatisticsUtils.openVideo(context,"video_index",position);
		} else if (mBroadcastMeun == 8) {
			String url=intent.getStringExtra("adbannerUrl");
			if(!TextUtils.isEmpty(url)) {
				// adclassify defaults to 3, so a missing value takes the goods-detail path with
				// the URL as the goods id, while 4 opens the goods list for the current SKU and
				// ignores the URL. A whitespace-only URL passes the outer check but fails the trim
				// test, so it does nothing for 3 and still opens the list for 4.
				if(intent.getIntExtra("adclassify",3)==3&& !TextUtils.isEmpty(url) &&  !TextUtils.isEmpty(url.trim())){
					WapJumpUtils.jumpToGoodsDetail(context,url, "video_index", CommonConfig.getInstance().getSource(),JPushReceiver.class.getSimpleName(),false);
				}
				else if (intent.getIntExtra("adclassify",3)==4) {
					WapJumpUtils.jumpToGoodsList(context, SubjectPrefs.getSkuId(context), "video_index",CommonConfig.getInstance().getSource(),JPushReceiver.class.getSimpleName(), true);
				}
			}
		}
		else if (mBroadcastMeun == 7)
		{
			// Reads the same adbannerUrl extra again; a non-empty value opens
			// WebMessageShowActivity with an empty title, htmlID 1 and msgType "video".
			String htmlUrl=intent.getStringExtra("adbannerUrl");
			if(!TextUtils
					.isEmpty(htmlUrl)) {
				ARouter.getInstance().build("/ssx/web/WebMessageShowActivity").withString("title", "")
						.withString("htmlUrl", htmlUrl).withInt("htmlID", 1)
						.withString("msgType", "video")
						.withBoolean("showConsult", true).navigation();
			}
		}
		else if (mBroadcastMeun == 12 || mBroadcastMeun == 11)
		{
			StatisticsUtils.openPageWithExtra(context,"video_index",position, intent.getStringExtra(""));
		}
		else if (mBroadcastMeun == 10 ||
				mBroadcastMeun == 14) {
			StatisticsUtils.openPage(context,SubjectPrefs.getSkuId(context), "video_index","r_video");
		}
		else if (mBroadcastMeun == 19){
			// Only the exact string "113" starts WxApiHelper.launch; the emptiness check runs
			// before equals.
			if (!VideoUtils.isEmpty(adbannerUrl) && adbannerUrl.equals("113")){
				WxApiHelper.launch(context, "", "");
			}

		}
	}

}
