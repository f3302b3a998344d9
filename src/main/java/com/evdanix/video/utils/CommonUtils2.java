/*
 * Static helpers for device metrics, network state, build info, Wechat Moments sharing, background
 * detection and date or duration formatting. None of the helpers keep state except the shared
 * dateFormat that formatDate uses. The share helper reads the "share_icon" key through
 * SharedPrefUtils and falls back to the launcher bitmap from getLauncherBitmap. Most helpers
 * return a sentinel rather than throwing: -1, null or an empty string.
 */
package com.evdanix.video.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.video.AppResources;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CommonUtils2 {
    private static ThreadLocal<SimpleDateFormat> threadLocalDateFormat = new ThreadLocal<>();
    /**
     * Pattern yyyy-MM-dd, so formatDate drops the time of day; the same instance is shared by
     * every caller.
     */
    public static SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获取状态栏高度
     */

    public static int getStatusBarHeight(Context context) {
        // Reads the integer id of the internal status_bar_height dimension by reflection and
        // resolves it to pixels with the app's resources; any failure along the way leaves the -1
        // default.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
    /**
     * 判断当前网络是否可用
     */
    public static final boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }
    /**
     * Rounds to the nearest pixel for positive values: dp 3 at density 1.5 gives 4.5 + 0.5 = 5.0,
     * cast to 5.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Width of the default display as reported by the activity's WindowManager, in pixels.
     */
    public static int getScreenWidth (Activity context){
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    public static int getScreenHeight (Activity context){
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * True when the Wi-Fi network is available, whether or not it is the active connection.
     */
    public static final boolean isWifiAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Falls back to an empty string, while getPhoneModel below falls back to null.
     */
    public static String getOsVersion() {
        String os = "";
        try {
            os = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return os;
    }

    public static String getPhoneModel() {
        String model = null;
        try {
            model = Build.MODEL;
        } catch (Exception e) {
        }
        return model;
    }
    /**
     * 获取版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        PackageManager mPackageManager = context.getPackageManager();
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 微信分享
     */
    public static void shareToWechatMoments(@NonNull final Context context, String shareTitle, String shareUrl, final Handler handler, String sharedContent,
                                            String shareImgUrl, PlatformActionListener listener) {
        // The share link is shareUrl when non-empty, otherwise an app page URL built from this
        // package name; it is used both as title URL and page URL.
        Platform.ShareParams sp = new WechatMoments.ShareParams();
        String url;
        if (shareUrl != null && !"".equals(shareUrl)) {
            url = shareUrl;
        } else {
            url = "http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName();
        }
        // title标题
        sp.setTitle(shareTitle == null ? context.getString(AppResources.StringRes.app_name) : shareTitle);
        // text是分享文本
        sp.setText(sharedContent == null ? url : sharedContent);
        // Image source priority: the given URL, then a non-empty "share_icon" preference, then the
        // decoded launcher bitmap.
        if (shareImgUrl != null && !"".equals(shareImgUrl)) {
            sp.setImageUrl(shareImgUrl);
        } else if (!"".equals(SharedPrefUtils.getString(context, "share_icon", ""))) {
            //未传入分享图标则取本地sharedpreferences
            sp.setImageUrl(SharedPrefUtils.getString(context, "share_icon", ""));
        } else {//取应用图标
            sp.setImageData(getLauncherBitmap(context));
        }
        sp.setTitleUrl(url);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        if (listener == null) {
            // The built-in listener is used only when none is passed; it reports missing or
            // unsupported Wechat through the handler and shows completion or cancel toasts.
            weixin.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    // Matched by simple class name, so only those three exception types reach the
                    // handler; other errors are ignored.
                    String expName = t.getClass().getSimpleName();
                    if ("WechatClientNotExistException".equals(expName)
                            || "WechatTimelineNotSupportedException".equals(expName)
                            || "WechatFavoriteNotSupportedException".equals(expName)) {
                        System.out.println("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                        if (null != handler) {
                            // Posts an empty message with what 2184; the handler is optional.
                            handler.sendEmptyMessage(2184);
                        }
                    }
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    // Toasts are shown through VdsAgent.showToast, which is handed the Toast that
                    // would otherwise have show() called on it.
                    Toast tst = Toast.makeText(context, context.getString(AppResources.StringRes.kjb_share_completed), Toast.LENGTH_SHORT);
                    if (tst instanceof Toast) {
                        VdsAgent.showToast(tst);
                    } else {
                        tst.show();
                    }
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    Toast tst = Toast.makeText(context, context.getString(AppResources.StringRes.share_canceled), Toast.LENGTH_SHORT);
                    if (tst instanceof Toast) {
                        VdsAgent.showToast(tst);
                    } else {
                        tst.show();
                    }
                }
            });
        } else {
            weixin.setPlatformActionListener(listener);
        }
        // 执行分享

        weixin.share(sp);// 分享朋友圈
    }

    /**
     * Uses the app name as title, the URL as text and the default image order and listener.
     */
    public static void shareToWechatMoments(Context context, String shareTitle, String shareUrl, Handler handler) {
        shareToWechatMoments(context, shareTitle, shareUrl, handler, null, null, null);
    }


    /**
     * Decodes the launcher drawable through the instrumentation wrapper of BitmapFactory; the
     * result can be used as share image data.
     */
    public static Bitmap getLauncherBitmap(Context context) {
        Resources res = context.getResources();
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(res, AppResources.DrawableRes.ic_launcher);
        return bmp;
    }

    /**
     * 判断app是否处在后台
     *
     * @return true:app处在后台
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInbackstage = false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
        // Every entry of the running process list is checked. A null or empty list counts
        // as foreground.
        if (mRunningProcess != null && mRunningProcess.size() > 0) {
            isInbackstage = true;
            for (ActivityManager.RunningAppProcessInfo running : mRunningProcess) {
                // The result is foreground only when a process named exactly as this package has
                // foreground importance.
                if (running.processName.equals(context.getPackageName())
                        && running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInbackstage = false;
                    Log.i("前台", running.processName);
                }
            }
            if (isInbackstage) {
                Log.e("DownloadFinish", "后台" + context.getPackageName());
            }
        }
        return isInbackstage;
    }

    /**
     * Compares the calendar year and day of year of time1 with now in the default time zone; for
     * example, 23:59 and 00:01 of the next day differ by one day of year and give false.
     */
    public static boolean isSameDay(long time1) throws ParseException {
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(new Date(System.currentTimeMillis()));

        Calendar time = Calendar.getInstance();
        time.setTime(new Date(time1));

        boolean isSameYear = time.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR);
        int diffDay = nowTime.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        //同一天
        boolean isToday = isSameYear && (diffDay == 0);
        return isToday;
    }

    /**
     * 将时分秒字符串转为秒数
     *
     * @param timeString 时:分:秒 或 分:秒
     * @return 秒数
     */
    public static long parseDurationSeconds(String timeString) {
        // "01:02:03" gives 3600 + 120 + 3 = 3723 and "02:03" gives 123; any other number of parts
        // gives 0, and a non-numeric part throws NumberFormatException.
        long turn = 0;
        String[] split = timeString.split(":");
        if (split.length == 3) {
            turn = Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
        } else if (split.length == 2) {
            turn = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
        }
        Log.e("ssssssss", "formatTurnSecond: " + "时间== " + turn);
        return turn;
    }
    /**
     * Zero is treated as no date and gives an empty string; any other value is epoch milliseconds
     * formatted with the shared yyyy-MM-dd format.
     */
    public static String formatDate(long date){
        String time="";
        if(date==0){
            time="";
        }else{
            Date datetime = new Date(date);
            time = dateFormat.format(datetime);
        }
        return  time;
    }
    /**
     * 获取当前联网的类型名称
     */
    public static String  getActiveNetworkTypeName(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()){
            return networkInfo.getTypeName();
        }
        return null;
    }
}
