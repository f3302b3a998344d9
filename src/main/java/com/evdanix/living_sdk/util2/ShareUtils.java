/*
 * Builds share title and description text for a course or a live session and passes them to
 * ShareHelper.shareWithImageResource, together with the app name and image URL read from string
 * resources and the launcher drawable.
 */
package com.evdanix.living_sdk.util2;

import android.content.Context;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.share.ShareHelper;

/**
 * 分享工具
 */
public class ShareUtils {

    /**
     * 分享课程
     *
     * @param mShareUrl 分享链接
     * @param courseNo 为2时使用课程分享文案，否则使用公开课分享文案
     */
    public static void shareCourse(Context context,String camp_intro, String camp_name, String mShareUrl, int courseNo, String courseName) {
        // Value 2 selects course wording with camp_intro in both texts; any other value selects
        // open-class wording with camp_intro in the title and camp_name in the description.
        if (courseNo == 2) {
            ShareHelper.shareWithImageResource(context, "【" + context.getResources().getString(LivingResources.LivingStrings.share_appname) + "】我在《" + camp_intro + "》学习", "我正在听示例学堂《" + camp_intro + "》的课程，快来跟我一起学习吧！", context.getResources().getString(LivingResources.LivingStrings.share_picurl), mShareUrl,
                    LivingResources.DrawableRes.v3_0_ic_share_launcher);
        } else {
            ShareHelper.shareWithImageResource(context, "【" + context.getResources().getString(LivingResources.LivingStrings.share_appname) + "】免费课程《"  + camp_intro + "》",  "我正在听示例学堂《" + camp_name + "》的公开课，快来跟我一起学习吧！", context.getResources().getString(LivingResources.LivingStrings.share_picurl), mShareUrl,
                    LivingResources.DrawableRes.v3_0_ic_share_launcher);
        }
    }

    /**
     * 分享直播
     *
     * @param openShareUrl 直播链接
     * @param openType 为2时使用直播课分享文案，否则使用公开课直播分享文案
     */
    public static void shareLive(Context context,String openTitle,String openurlTitle, String openShareUrl, int openType, String live_name) {
        // Value 2 puts live_name in both texts; any other value puts openTitle in the title and
        // openurlTitle in the description.
        if (openType == 2) {
            ShareHelper.shareWithImageResource(context, "【" + context.getResources().getString(LivingResources.LivingStrings.share_appname) + "】我正在《" + live_name + "》学习", "我正在听示例学堂《" + live_name + "》的直播课，快来跟我一起学习吧！", context.getResources().getString(LivingResources.LivingStrings.share_picurl), openShareUrl,
                    LivingResources.DrawableRes.v3_0_ic_share_launcher);
        } else {
            ShareHelper.shareWithImageResource(context,"【" + context.getResources().getString(LivingResources.LivingStrings.share_appname) + "】正在免费直播《" + openTitle + "》", "我正在听示例学堂《" + openurlTitle + "》的公开课直播，快来跟我一起学习吧！", context.getResources().getString(LivingResources.LivingStrings.share_picurl), openShareUrl,
                    LivingResources.DrawableRes.v3_0_ic_share_launcher);
        }
    }


}
