/*
 * Opens a chat chosen by the DUIA_CHAT online parameter on every broadcast it receives.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.umeng.analytics.MobclickAgent;

public class QBankOpenZiXunReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	// In the "XNChat" path, an analytics event is logged and xnisask is stored as 1 before the
    	// chat opens. Any other value, including none, opens the teacher chat with no event.
    	if("XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT"))){
    		MobclickAgent.onEvent(context, "report_xiaoneng", "练习报告咨询规划师");
	 	   	com.evdanix.xn.XnChatHelper.setChatSource(0);
	 	   	UserHelper.openCustomerService(0, "报班咨询");
	 	   	ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
	 	   	com.evdanix.xn.XnChatHelper.openChat(context);
    	}else{
    		com.evdanix.teacher.util.TeacherChatHelper.openChat(context);
    	}
    }
}
