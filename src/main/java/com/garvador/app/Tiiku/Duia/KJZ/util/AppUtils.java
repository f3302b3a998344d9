/*
 * Groups static helpers that read network, display and package state through Android system
 * services, set up and open ShareSDK OnekeyShare dialogs, and keep small values in ConfigPrefs.
 * Several helpers reach the app through SSXApplicationLike.ssxApplication instead of a passed
 * Context, so that field must be set before they run. Both share methods use getLauncherIconPath
 * for their default image. isNotToday and saveTodayDate share one date format and key, so together
 * they let a caller run a task at most once per calendar day. fetchCity keeps its last good result
 * in a static field.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.GetVip4;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用工具类：包含一些通用的应用相关的方法
 */
public class AppUtils {

	// 隐藏软键盘
	public static void hideKeyboard(Activity activity) {
		// A view must have focus. getCurrentFocus() returns null otherwise, and nothing is
		// hidden.
		if (activity.getCurrentFocus() != null && ((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断手机是否有网络连接
	 *
	 */
	public static final boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
		// A null NetworkInfo means no network is active and counts as offline; otherwise the
		// result is whatever isAvailable reports.
		if (netWorkInfo != null && netWorkInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 *
	 * 判断是否为移动网络
	 *
	 */
	public static final boolean isMobileNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Returns false both when no network is active and when the active network is Wi-Fi or any
		// other non-cellular type.
		if(networkInfo != null)
		{
			return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return false;
	}

	/**
	 * 将dip或dp值转换为px值
	 *
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10.3dp at
		// density 2.0 gives 20.6+0.5 = 21.1, which becomes 21.
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}


	/**
	 * 获取应用程序版本名
	 *
	 */
	public static String getVersionName() {
		// Starting from "" means a NameNotFoundException, which is swallowed below, makes the
		// method return an empty string rather than null.
		String versionName = "";
		PackageManager pm = SSXApplicationLike.ssxApplication.getPackageManager();
		try {
			versionName = pm.getPackageInfo(SSXApplicationLike.ssxApplication.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionName;
	}

	/*
		判断是否是wifi
        @return  true: 是wifi  false：不是wifi
    */
	public static final boolean isWifi() {
		// Uses the application object instead of a Context argument, so it can be called without
		// an Activity but needs SSXApplicationLike.ssxApplication to be set.
		ConnectivityManager cm = (ConnectivityManager) SSXApplicationLike.ssxApplication
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}

	public static String getDeviceModel(){
		return Build.MODEL;
	}

    /**
     * Shared by every call to fetchCity: it starts as "" and changes only when a lookup succeeds,
     * so a failed lookup returns the last city found, or "" if none has been found yet.
     */
    static String city="";
	/*
                           获取当前地址
        @return  当前地址
    */
	public static String fetchCity() {
		// Does blocking network I/O on the calling thread and returns only after the request
		// finishes or fails. The reader is declared outside the try block so the finally block can
		// close it.
		BufferedReader in = null;
		try {
			URL realUrl = new URL("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");
			// The connection is wrapped by NBSInstrumentation before use, and the request
			// properties set next are sent when connect() is called.
			URLConnection connection = NBSInstrumentation.openConnection(realUrl.openConnection());
			// 设置通用的请求属性
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
			// 建立实际的连接
			connection.connect();
			Map<String, List<String>> map = connection.getHeaderFields();
			// 遍历所有的响应头字段
			for (String key : map.keySet()) {
				System.out.println(key + "--->" + map.get(key));
			}
			String result = "";
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			// The lines are joined with no separators, so the result is the response body with its
			// line breaks removed; fastjson parses that fine for a JSON body.
			while ((line = in.readLine()) != null) {
				result += line;
			}
			if(!TextUtils.isEmpty(result.toString())){
                // fastjson maps the body onto GetVip4, and city changes only when parsing yields
                // an object whose code is 0 and whose data is non-null.
                GetVip4 data = JSON.parseObject(result, GetVip4.class);
				if(data!=null && data.getCode()==0 && data.getData()!=null) {
					 city=data.getData().getCity();
				}
                Log.e("ip", result.toString());
            }

			Log.e("ip", result.toString());
		} catch (Exception e) {
			// Any exception, whether an I/O error or a JSON parse failure, is printed and
			// swallowed, so the method still returns the previous city.
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

        Log.e("ssxutils",city);
		return city;
	}


    /**
     * Opens the ShareSDK share UI, filling in a default for each null argument. A null link falls
     * back to a built-in link for the title URL, URL and site URL. Null text falls back to the
     * shre_text string, and a null image path falls back to the exported launcher icon, which is
     * used as both the image path and the file path. A non-null platform picks the target
     * directly, and silent asks ShareSDK to share without showing the edit page.
     */
    public static void showShareWithCallback(final Context context,
                                              String platform, boolean silent,
                                              String shareContent,String shareImgePath,final String shareTitleLink) {

        final OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(context.getString(R.string.share_title));
        // titleUrl QQ和QQ空间跳转链接
        if(shareTitleLink==null) { //默认为首页地址
            oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=duia.com.shejijun");
            oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=duia.com.shejijun");
            oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=duia.com.shejijun");
        }else{
            oks.setTitleUrl(shareTitleLink);
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(shareTitleLink);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSiteUrl(shareTitleLink);
        }

        // 分享内容
        if (shareContent != null)
            oks.setText(shareContent);
        else
            // text是分享文本，所有平台都需要这个字段
            oks.setText(context.getString(R.string.shre_text));

        if (shareImgePath == null) {
            oks.setImagePath(getLauncherIconPath());
            oks.setFilePath(getLauncherIconPath());
        } else {
            // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
            oks.setImagePath(shareImgePath);
            // filePath是分享文件的本地路径,目前仅微信平台使用
            oks.setFilePath(shareImgePath);
        }
        // callback是分享完成后的回调
        oks.setCallback(new PlatformActionListener() {
            // Success and failure each show a short toast through VdsAgent, while onCancel does
            // nothing, so a cancelled share gives no feedback.
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast toast=Toast.makeText(context, context.getString(R.string.kjb_share_failed), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)){
                    toast.show();
                }else{
                    VdsAgent.showToast(toast);
                }
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Toast toast=Toast.makeText(context, context.getString(R.string.kjb_share_completed), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)){
                    toast.show();
                }else{
                    VdsAgent.showToast(toast);
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(context.getString(R.string.share_title));
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.share_title));


        // venueName是分享社区名称，仅在Foursquare使用
        oks.setVenueName(context.getString(R.string.share_title));
        // venueDescription是分享社区描述，仅在Foursquare使用
        oks.setVenueDescription(context.getString(R.string.sharedes));
        // latitude是纬度数据，仅在新浪微博、腾讯微博和Foursquare使用
        oks.setLatitude(23.056082f);
        // longitude是经度数据，仅在新浪微博、腾讯微博和Foursquare使用
        oks.setLongitude(113.385711f);
        // 是否直接分享
        oks.setSilent(silent);
        // 指定分享平台，和slient一起使用可以直接分享到指定的平台
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // Every setting, including dialog mode, has to be applied before show(context) opens the
        // UI with the values gathered so far.
        oks.setDialogMode();
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * Unlike showShareWithCallback, this applies no default text when shareContent is null,
     * registers no result callback, and always uses the launcher icon. Its link is built from
     * pageUrl and the stored sku.
     */
    public static void showShare(Context context,
                                 String platform, boolean silent ,String shareContent ,String pageUrl) {
        final OnekeyShare oks = new OnekeyShare();
        // The stored sku defaults to 1 when ConfigPrefs holds none. For example, pageUrl "P" with
        // a stored sku of 3 gives "P?sku=3&from=share", and the same link is used for the title
        // URL, URL and site URL.
        String shareUrl = pageUrl + "?sku=" + ConfigPrefs.getInt(context,"ssx_sku",1)+"&from=share";

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(context.getString(R.string.share_title));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);

        // 分享内容
        oks.setText(shareContent);

        oks.setImagePath(getLauncherIconPath());
        oks.setFilePath(getLauncherIconPath());

        oks.setUrl(shareUrl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(context.getString(R.string.share_title));
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.share_title));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl);

        // venueName是分享社区名称，仅在Foursquare使用
        oks.setVenueName(context.getString(R.string.share_title));
        // venueDescription是分享社区描述，仅在Foursquare使用
        oks.setVenueDescription(context.getString(R.string.sharedes));
        // latitude是纬度数据，仅在新浪微博、腾讯微博和Foursquare使用
        oks.setLatitude(23.056082f);
        // longitude是经度数据，仅在新浪微博、腾讯微博和Foursquare使用
        oks.setLongitude(113.385711f);
        // 是否直接分享
        oks.setSilent(silent);
        // 指定分享平台，和slient一起使用可以直接分享到指定的平台
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Writes the ic_launcher1 drawable as a quality-100 PNG to a file in the cache directory on
     * the first call, and returns the same path on later calls without writing it again. Any
     * Throwable is printed and swallowed, so callers still get the path. If the failure happened
     * before the path was built, they get "".
     */
    public static String getLauncherIconPath() {
        String path = "";
        try {
            String fileStr = "ic_launcher1.jpg";
            path = SSXApplicationLike.ssxApplication.getCacheDir().getAbsolutePath() + fileStr;
            File icon = new File(path);
            // The existence check makes the export run only once while the file exists; if the
            // cache is cleared, the file is written again on the next call.
            if (!icon.exists()) {
                icon.createNewFile();
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.
                        decodeResource(SSXApplicationLike.ssxApplication.getResources(),
                                R.drawable.ic_launcher1);
                FileOutputStream fileOutputStream = new FileOutputStream(icon);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 将传入的数值按 数值*3/2-5 变换后以字符串返回
     * @param num 原始数值
     * @return 变换后的数值字符串
     */
	public static String formatAdjustedNumber(int num) {
        // Uses int arithmetic with truncating division: 10 gives 30/2-5 = "10", 7 gives 21/2 = 10,
        // then 10-5 = "5", and 0 gives "-5". num*3 overflows int for num above
        // Integer.MAX_VALUE/3.
        return (num * 3 / 2 - 5) + "";
    }



    public static void setBoldText(TextView textView){
        // Fake bold thickens the drawn strokes through the Paint without changing the typeface,
        // and postInvalidate queues a redraw and can be called from any thread.
        textView.getPaint().setFakeBoldText(true);
        textView.postInvalidate();
    }


    /**
     * Returns a new list holding only the subjects whose getSubjectRelation is non-null and
     * non-empty, in their original order. The input list is not changed and must not be null.
     */
    public static ArrayList<BigMainBean> filterSubjectsWithRelation(List<BigMainBean> all){
        ArrayList<BigMainBean> ret = new ArrayList<>();
        for(BigMainBean s : all){
            if(s.getSubjectRelation()!=null && s.getSubjectRelation().size() > 0){
               ret.add(s);
            }
        }
        return ret;
    }

    /**
     * 判断当前日期是否与保存的日期不同
     * @return 不同时返回 true
     */
    public static boolean isNotToday(final String dateKey) {
        //获取系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The dates are compared as yyyy-MM-dd strings in the device's default time zone, so the
        // day changes at local midnight. A key that was never saved reads as "" and therefore
        // counts as not today.
        Date date = new Date(System.currentTimeMillis());
        String currentDate = sdf.format(date); // 当期日期
        String selectDate = ConfigPrefs.getString(SSXApplicationLike.ssxApplication, dateKey,"");
        if(currentDate.equals(selectDate)){
            //日期没变
            return false;
        }
        return true;
    }

    /**
     * 保存当前日期
     */
    public static void saveTodayDate(final String dateKey){
        // Writes the same format that isNotToday reads, so calling this after a once-a-day action
        // makes isNotToday return false for that key until the local date changes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String currentDate = sdf.format(date); // 当期日期
        ConfigPrefs.saveString(SSXApplicationLike.ssxApplication,dateKey,currentDate);
    }

}
