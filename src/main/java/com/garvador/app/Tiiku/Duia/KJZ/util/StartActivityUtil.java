/*
 * Opens web pages in WebViewActivityPay. Each entry point builds a WapLoginFree with app type 17
 * and a SKU, then asks WapJumpUtils for the URL along with the user's id and password. The user
 * comes from UserHelper when logged in; otherwise id is 0 and the password is empty. Each entry
 * point passes its own page type code. startWapActivity is the shared launcher: it sets the title
 * and can rebuild the task under HomeActivity_. buildWapUrl returns the URL instead of opening it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evdanix.freelogin.WapJumpUtils;
import com.evdanix.freelogin.WapLoginFree;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.pay.WebViewActivityPay;
import com.tencent.mars.xlog.Log;

/**
 * 用于跳转至webViewActivityPay的地方，当跳转至网页时，请使用此类提供的方法
 * 
 * 
 */
public class StartActivityUtil {

	/**
	 * 跳转至wap，通用方式，可以传入个性化的comid
	 * 
	 * @param context
	 * @param comId
	 *            个性化标识码:用户来源
	 */
	public static void startWapWithComId(Context context, String type,
			String comId, boolean needRealese) {

		WapLoginFree wap = new WapLoginFree();
		wap.setAppType(17);
		wap.setComId(comId);
		wap.setSku(String.valueOf(UserHelper.getSku()));
		Log.e("StartActivityUtil", "comId:" + comId + " sku:"
				+ UserHelper.getSku());

		int id = 0;
		String password = "";
		// Both checks are needed: a logged-in state with no user info also falls back to id 0 and
		// an empty password.
		if (UserHelper.isLoggedIn() && null != UserHelper.getUserInfo2()) {
			// 登陆了
			id = UserHelper.getUserInfo2().getId();
			password = UserHelper.getUserInfo2().getPassword();
		} else {
			id = 0;
			password = "";
		}

		// The page type sent here is always "2", and the title is 班级详情 because isReport is false.
		startWapActivity(false, context, "2", needRealese, id, password, wap);
	}

	/**
	 * 打开wap报班界面
	 * 
	 * @param context
	 * 
	 * 
	 */
	public static void startWapForClass(Context context, String url,
			boolean needReleaseTask, String sku) {

		int id = 0;
		String password = "";
		if (UserHelper.isLoggedIn() && null != UserHelper.getUserInfo2()) {
			// 登陆了
			id = UserHelper.getUserInfo2().getId();
			password = UserHelper.getUserInfo2().getPassword();
		} else {
			id = 0;
			password = "";
		}
		WapLoginFree wap = new WapLoginFree();
		wap.setAppType(17);
		wap.setSku(sku);

		// A blank url opens nothing. A url containing "user=" gets the 班级详情 title and any other
		// gets 报班. The url is only checked here, not passed on.
		if (StringUtils2.isNotBlank(url)) {
			if (!url.contains("user=")) {

				startWapActivity(true, context, "1", needReleaseTask, id,
						password, wap);
			} else {
				startWapActivity(false, context, "1", needReleaseTask, id,
						password, wap);
			}

		}

	}

	/**
	 * 跳转至wap的统一处理，仅在已有用户信息时跳转
	 * 
	 * 
	 */
	public static void startWapSkuPage(Context context) {
		int id = 0;
		String password = "";
		if (UserHelper.isLoggedIn() && null != UserHelper.getUserInfo2()) {
			// 登陆了
			id = UserHelper.getUserInfo2().getId();
			password = UserHelper.getUserInfo2().getPassword();
		} else {
			id = 0;
			password = "";
		}

		WapLoginFree wap = new WapLoginFree();
		wap.setAppType(17);
		wap.setStatus("0");
		// The cached SKU is read before the user check, so a SKU must be stored by
		// CacheStore.saveMainSku even on the path that returns early.
		wap.setSku(CacheStore.getMainSku(context).getSkuId() + "");
		// Opens the page only when user info exists; otherwise it returns without opening
		// anything, whatever the login flag says.
		if (null == UserHelper.getUserInfo2()) {
			return;
		} else {

			startWapActivity(false, context, "4", false, id, password, wap);
		}

	}

	/**
	 * @param isReport
	 *            是否使用"报班"作为标题
	 * @param context
	 * @param type
	 * @param needRealese
	 * @param id
	 * @param password
	 * @param wap
	 */
	public static void startWapActivity(boolean isReport, Context context,
			String type, boolean needRealese, int id, String password,
			WapLoginFree wap) {
		// 1.创建Intent
		Intent intentWap = new Intent(context, WebViewActivityPay.class);
		// 2.设置Intent需要传递的参数，如URL等
		String url = WapJumpUtils.getWapUrl(id, password, type, wap);
		intentWap.putExtra("url", url);
		if (isReport) {
			intentWap.putExtra("title", "报班");
		} else {
			intentWap.putExtra("title", "班级详情");
		}

		// 3.开启Activity
		intentWap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (needRealese) {

			// makeRestartActivityTask clears the existing task and restarts it at HomeActivity_.
			// Starting both intents together puts the web page on top, so Back returns to the home
			// screen.
			Intent intent = Intent.makeRestartActivityTask(new ComponentName(
					context, HomeActivity_.class));

			context.startActivities(new Intent[] { intent, intentWap });
		} else {
			context.startActivity(intentWap);
		}

	}

	/**
	 * 跳转至特定的order界面
	 * 
	 * @param context
	 */
	public static void startWapOrder(Context context, String orderId) {

		int id = 0;
		String password = "";
		if (UserHelper.isLoggedIn() && null != UserHelper.getUserInfo2()) {
			// 登陆了
			id = UserHelper.getUserInfo2().getId();
			password = UserHelper.getUserInfo2().getPassword();
		} else {
			id = 0;
			password = "";
		}
		WapLoginFree wap = new WapLoginFree();
		wap.setAppType(17);
		wap.setSku(CacheStore.getMainSku(context).getSkuId() + "");
		wap.setOrderId(orderId);
		// Type "5" carries the order id; startWapOrderDetail uses "6" and an empty comId for the
		// same kind of call.
		String url = WapJumpUtils.getWapUrl(id, password, "5", wap);
		Intent intent = new Intent(context, WebViewActivityPay.class);
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}



  public static void startWapOrderDetail(Context context,String orderId) {

		String password = "";
		int id = 0;
		if (UserHelper.isLoggedIn() && null != UserHelper.getUserInfo2()) {
			// 登陆了
			id = UserHelper.getUserInfo2().getId();
			password = UserHelper.getUserInfo2().getPassword();

		} else {
			id = 0;
			password = "";
		}
		WapLoginFree wap = new WapLoginFree();
		wap.setAppType(17);
		wap.setComId("");
		wap.setSku(CacheStore.getMainSku(context).getSkuId()  + "");
		wap.setOrderId(orderId);
		String url = WapJumpUtils.getWapUrl(id, password, "6", wap);
		Intent intent = new Intent(context, WebViewActivityPay.class);
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


	/**
	 * 拼接wap的url，返回url地址，可用于系统浏览器等
	 * 
	 * @param comId
	 * @return
	 */
	public static String buildWapUrl(String comId) {

		WapLoginFree wap = new WapLoginFree();
		wap.setAppType(17);
		wap.setComId(comId);
		wap.setSku(String.valueOf(UserHelper.getSku()));
		Log.e("StartActivityUtil", "comId:" + comId + " sku:"
				+ UserHelper.getSku());

		// Same inputs as startWapWithComId, including type "2", so this URL matches the page that
		// method would open.
		String password = "";
		int id = 0;
		if (UserHelper.isLoggedIn() && null != UserHelper.getUserInfo2()) {
			// 登陆了
			id = UserHelper.getUserInfo2().getId();
			password = UserHelper.getUserInfo2().getPassword();
		}

		String url = WapJumpUtils.getWapUrl(id, password, "2", wap);
		return url;
	}

	/* 获取DeviceId */
	public static String getDeviceId3(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

}
