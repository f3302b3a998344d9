/*
 * Converts a millisecond count into a clock string and reads the screen size in pixels from an
 * Activity's default display; both size methods fill a fresh DisplayMetrics and return one
 * dimension from it.
 */
package com.evdanix.video.videoplay;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**根据视频播放的毫秒数,格式化时间，最小单位为s
     * @param mms
     * @return
     */
    public static String formatDuration(long mms) {
        // Whole hours, minutes and seconds are peeled off in turn, dropping leftover milliseconds;
        // e.g. 3725000 gives hh=1, mm=2, ss=5 and "01:02:05", while 65000 gives "01:05" because
        // the hour field is only shown when hh>0.
        long hh = mms/3600000;
        long mm = (mms-hh*3600000)/60000;
        long ss = (mms-hh*3600000-mm*60000)/1000;
        String strHH=null;
        if (hh < 10){
            strHH = "0"+hh;
        }else {
            strHH = hh + "";
        }
        String strMM=null;
        if (mm < 10){
            strMM = "0"+mm;
        }else{
            strMM = mm + "";
        }
        String strSS=null;
        if (ss < 10) strSS = "0"+ss;
        else strSS = ss + "";
        if (hh>0) return strHH + ":" + strMM + ":" + strSS;
        return strMM + ":" + strSS;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
