/*
 * Logs an analytics event on every broadcast it receives and opens a chat chosen by the DUIA_CHAT
 * online parameter.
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

import java.util.HashMap;

public class LivingReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		MobclickAgent.onEvent(context, "咨询", "公开课和优惠卷");
		// Unlike the receivers that test for "XNChat", here only "QQChat" selects the teacher
		// chat, so a missing or unknown value takes the XnChat path.
		if("QQChat".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT"))){
			com.evdanix.teacher.util.TeacherChatHelper.openChat(context);
		}else{
			HashMap<String, String>map=new HashMap<String, String>();
			map.put("Where", "Living");
			MobclickAgent.onEvent(context, "XNChat", map);
			UserHelper.openCustomerService(0, "报班咨询");
			// Stores xnisask as 1 through the application object rather than the receiver's
			// context.
			ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
			com.evdanix.xn.XnChatHelper.openChat(context);
		}
	}
}
