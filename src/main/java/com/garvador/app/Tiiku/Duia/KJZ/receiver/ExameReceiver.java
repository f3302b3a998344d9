/*
 * Shows an exam countdown reminder when a broadcast with this app's own action arrives carrying an
 * "exame" extra of "30", "60" or "100". onReceive requests a config refresh and picks the message
 * text for that value, trying the online parameter first and the string resource second. It stores
 * the text in the message field and then calls the matching show method, which reads context and
 * message from the fields. After showing the notification, it records the current time under
 * "time" in the "exame" preferences. Any other extra value, or a different action, does nothing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.zhibo.util.ZhiboConstants;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.umeng.analytics.MobclickAgent;

public class ExameReceiver extends BroadcastReceiver{
	
	/**
	 * Set at the start of each onReceive so the show methods, which take no parameters, can reach
	 * system services and resources.
	 */
	private Context context;
	private String exameDays;
	/**
	 * Notification body. It must be assigned before a show method runs, since each one reads it as
	 * the content text.
	 */
	private String message;
	@Override
	public void onReceive(Context context, Intent intent) {
		/**接受通过自定义action发送的广播intent,再获取他的intent.getStringExtra("exame")**/
		this.context = context;
		exameDays = intent.getStringExtra("exame");
		// The action is the package name plus a suffix, so an action built with another package
		// name never matches, even when the suffix is the same.
		if((context.getPackageName() + "." +ZhiboConstants.actionSuffix).equals(intent.getAction())){
			OnlineConfigAgent config = OnlineConfigAgent.getInstance();
			// updateConfig is requested before the parameter reads below, so each branch looks up
			// ExameReceiver_30, _60 or _100 after the refresh call.
			config.updateConfig(context);
			if("30".equals(exameDays)){
				MobclickAgent.onEvent(context,"推送打开","30天推送");
				//30天提醒
				String type30 = config.getConfigParams(context, "ExameReceiver_30");
				// An empty or missing online value falls back to the bundled string, so the
				// notification always has text; for example, a null ExameReceiver_30 yields
				// notification_30.
				if(TextUtils.isEmpty(type30)){
					message = context.getResources().getString(R.string.notification_30);
				}else{
					message = type30;
				}
				showNotification30();
				//将时间记录状态
				SharedPreferences someSharedPreferences = this.context.getSharedPreferences("exame", 0);
				SharedPreferences.Editor Editor = someSharedPreferences.edit();
				Editor.putLong("time", System.currentTimeMillis());
				Editor.commit();
			}else if("60".equals(exameDays)){
				MobclickAgent.onEvent(context,"推送打开","60天推送");
				//60天提醒
				String type60 = config.getConfigParams(context, "ExameReceiver_60");
				if(TextUtils.isEmpty(type60)){
					message = context.getResources().getString(R.string.notification_60);
				}else{
					message = type60;
				}
				showNotification60();
				//将时间记录状态
				SharedPreferences someSharedPreferences = this.context.getSharedPreferences("exame", 0);
		   		SharedPreferences.Editor Editor = someSharedPreferences.edit();
		   		Editor.putLong("time", System.currentTimeMillis());
		   		Editor.commit();
			}else if("100".equals(exameDays)){
				MobclickAgent.onEvent(context,"推送打开","100天推送");
				//100天提醒
				String type100 = config.getConfigParams(context, "ExameReceiver_100");
				if(TextUtils.isEmpty(type100)){
					message = context.getResources().getString(R.string.notification_100);
				}else{
					message = type100;
				}
				showNotification100();
				//将时间记录状态
				SharedPreferences someSharedPreferences = this.context.getSharedPreferences("exame", 0);
		   		SharedPreferences.Editor Editor = someSharedPreferences.edit();
		   		Editor.putLong("time", System.currentTimeMillis());
		   		Editor.commit();
			}
		}
		
	}
	
	/**
	 * All three show methods post with id 1, so a later reminder replaces one still on screen
	 * instead of adding a second.
	 */
	private void showNotification30(){
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationintent = new Intent(context, HomeActivity_.class);//制定通知的事件
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//关键的一步，设置启动模式
		// R.string.app_name serves only as the request code; with FLAG_UPDATE_CURRENT and the same
		// code in every show method, the existing PendingIntent is reused and its extras are
		// updated.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, notificationintent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
	                .setAutoCancel(true)
	                .setContentTitle(context.getString(R.string.ssx_name))
	                .setContentText(message)
	                .setContentIntent(pendingIntent)
	                .setSmallIcon(R.drawable.ic_launcher)
	                .setWhen(System.currentTimeMillis())
	                .setOngoing(true).getNotification();
		// Assigning flags replaces every flag the builder set, including the ongoing flag from
		// setOngoing(true). Only FLAG_AUTO_CANCEL remains, so a tap dismisses the notification.
		notification.flags = notification.FLAG_AUTO_CANCEL;
		// DEFAULT_SOUND is OR-ed in, so any defaults already set are kept while the system sound
		// is added.
		notification.defaults |= Notification.DEFAULT_SOUND; 
		notification.flags = notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;  
		notificationManager.notify(1, notification); 
	}
	
	private void showNotification60(){
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,context.getString(R.string.ssx_name), System.currentTimeMillis());
		Intent notificationintent = new Intent(context, HomeActivity_.class);//制定通知的事件
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//关键的一步，设置启动模式
		PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, notificationintent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification = new Notification.Builder(context)
				 .setAutoCancel(true)
				 .setContentTitle(context.getString(R.string.ssx_name))
				 .setContentText(message)
				 .setContentIntent(pendingIntent)
				 .setSmallIcon(R.drawable.ic_launcher)
				 .setWhen(System.currentTimeMillis())
				 .setOngoing(true).getNotification();
		notification.flags = notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify(1, notification);
	}
	
	private void showNotification100(){
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationintent = new Intent(context, HomeActivity_.class);//制定通知的事件
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//关键的一步，设置启动模式
		PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, notificationintent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setAutoCancel(true)
				 .setContentTitle(context.getString(R.string.ssx_name))
				 .setContentText(message)
				 .setContentIntent(pendingIntent)
				 .setSmallIcon(R.drawable.ic_launcher)
				 .setWhen(System.currentTimeMillis())
				 .setOngoing(true).getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify(1, notification);
	}
}
