/*
 * Shows a share panel for a booked public class. The title is built from the course name and the
 * class title, then joined with a fixed description and a link, and everything goes to
 * ShareBuilder with the launcher icon.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.duia.courses.utils.CourseUtils;
import com.evdanix.library.share.selfshare.ShareBuilder;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.tool_core.helper.UrlHelper;

public class OpenCourseReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		long liveId = intent.getLongExtra("opencourse_liveId", 0);
		StringBuilder shareTitle = new StringBuilder();
		shareTitle.append("我预约了").append(CourseUtils.Provider.getCourseName(context)).append("《").append(intent.getStringExtra("opencourse_title")).append("》的公开课，快来跟我一起学习吧");
		String shareContent = "示例网|国内领先的在线职业教育品牌";
		// The link is the base URL plus "/openinfo/{skuId}/{liveId}", with both longs defaulting
		// to 0. For example, skuId 5 and liveId 120 give ".../openinfo/5/120".
		String shareUrl = UrlHelper.getBaseUrl() + "/openinfo/" + intent.getLongExtra("opencourse_skuId", 0) + "/" + liveId;
		showShare(context, shareTitle.toString(), shareContent, shareUrl, liveId);
	}

	public void showShare(Context context, String title, String content, String link, long liveId) {
		ShareBuilder shareBuilder = new ShareBuilder();
		shareBuilder.setContent(content);
		shareBuilder.setTitle(title);
		shareBuilder.setLink(link);
		shareBuilder.setIcon(AppResources.drawable.ssx_ic_launcher);
		shareBuilder.build().show(context);
	}
}
