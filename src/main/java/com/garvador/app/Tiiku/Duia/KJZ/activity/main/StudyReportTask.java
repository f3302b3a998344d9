/*
 * Reports the current user's study record when run, using the welcome activity's base context.
 * App-wide helpers are initialized on the application context first. The report carries the user
 * id, 1 or 0 for VIP status, the stored ssx_sku (default 1) and xnisask (default 0) values, the
 * city code, mobile number, device model and version name. The remaining slots are empty strings.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Context;

import com.evdanix.studyrecord.util.StudyRecordUtil;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppInitializer;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;

class StudyReportTask implements Runnable{

	final WelcomeActivity welcomeActivity;
	
	StudyReportTask(WelcomeActivity activity){
		super();
		welcomeActivity =activity;
	}
	
	@Override
	public void run() {
		String vcode =AppUtils.fetchCity();
		Context context =SSXApplicationLike.ssxApplication;
		AppInitializer.init(context);
		StudyRecordUtil.report(welcomeActivity.getBaseContext(), UserHelper.getUserInfo2().getId(),
				"", UserHelper.isVipUser()?1:0,
				ConfigPrefs.getInt(context, "ssx_sku", 1),
				"", vcode,
				"", "", "",
				"", UserHelper.getUserInfo2().getMobile(), ConfigPrefs.getInt(welcomeActivity, "xnisask", 0), AppUtils.getDeviceModel(),AppUtils.getVersionName());
	}
}
