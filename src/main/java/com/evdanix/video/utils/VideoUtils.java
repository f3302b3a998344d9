/*
 * Singleton bridge between the host app and the video screens. Opening a screen first saves the
 * host's UserVideoInfo through UserVideoInfoDao, then starts the activity with a new-task flag so
 * a non-activity context can launch it. Login and logout update the same stored record. Every
 * broadcast to the host starts from menuIntent, which picks the stored action and adds the menu
 * code.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.common.util.AppTypeHelper;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.DownloadDao;
import com.evdanix.video.db.UserVideoInfoDao;

/**
 * 宿主进入视频模块的入口：保存宿主给的用户信息后打开播放页或缓存页；以及播放页发给宿主的广播
 * （动作为 UserVideoInfo 的 broadCastAction，附 broadcastMeun：1 登录，2/5 咨询，3 分享，4 报班，6 会员，
 * 7 网页，8 商品，9 公众号）
 */
public class VideoUtils {

    private static VideoUtils instance;

    public static synchronized VideoUtils getInstance() {
        if (instance == null) {
            instance = new VideoUtils();
        }
        return instance;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public void openVideo(Context context, UserVideoInfo userVideoInfo) {
        openVideo(context, userVideoInfo, 0);
    }

    /**
     * 有课程时打开这门课的播放页，没有课程时打开缓存的视频；cachePosition 为宿主的缓存位置，播放页不用
     */
    public void openVideo(Context context, UserVideoInfo userVideoInfo, int cachePosition) {
        // A course id of 0 or below diverts to the cache page, which saves the user info itself.
        if (userVideoInfo.getCourseId() <= 0) {
            openCacheActivity(context, userVideoInfo);
            return;
        }
        UserVideoInfoDao.getInstance().saveUserVideoInfo(context, userVideoInfo);
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("fromapp", true);
        // NEW_TASK is needed when the context is not an activity, such as the application context
        // that VideoSdk passes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openCacheActivity(Context context, UserVideoInfo userVideoInfo) {
        UserVideoInfoDao.getInstance().saveUserVideoInfo(context, userVideoInfo);
        Intent intent = new Intent(context, NewHasCacheActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 宿主登录后：记下用户和会员状态；refreshAll 时播放页去掉报班入口
     */
    public void login(Context context, int userId, boolean isVip, boolean refreshAll) {
        UserVideoInfo info = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        if (info == null) {
            info = new UserVideoInfo();
            // A fresh record gets the default broadcast action, the package name plus ".video"; an
            // existing record keeps its own action.
            info.setBroadCastAction(context.getPackageName() + ".video");
        }
        info.setUserId(userId);
        info.setVipUser(isVip);
        info.setDeleteBaoban(refreshAll);
        UserVideoInfoDao.getInstance().saveUserVideoInfo(context, info);
    }

    public void logout(Context context) {
        UserVideoInfo info = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        if (info != null) {
            // Only the user id and VIP flag are reset; other fields, such as the broadcast action,
            // remain. With no stored record nothing is written.
            info.setUserId(0);
            info.setVipUser(false);
            UserVideoInfoDao.getInstance().saveUserVideoInfo(context, info);
        }
    }

    /**
     * 已缓存完的视频数
     */
    public int getDownloadCount(Context context) {
        return new DownloadDao(context).getDownloadedVideos().size();
    }

    public int getAppType(Context context) {
        return AppTypeHelper.getInstance().getAppType(context);
    }

    /**
     * 会员能否咨询（线上配置 vip_xn 为 1）
     */
    public boolean isVipxn(Context context) {
        // Any value other than the exact string "1", including null, gives false.
        return "1".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "vip_xn"));
    }

    /**
     * 宿主是否允许缓存这门课
     */
    public boolean canDownload(Context context, int dicCodeId, int courseId) {
        UserVideoInfo info = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        // The answer comes from the stored user info's allow-download flag; with no stored record
        // it is false.
        return info != null && info.getIsAllowDownload();
    }

    /**
     * 按进度百分比算出的播放位置（毫秒）；时长为秒数或“时:分:秒”
     */
    public long getPlayPositionByProgress(Video.Lecture lecture, int progress) {
        // Example: length "600" and progress 25 give 600000 * 25 / 100 = 150000 ms. Multiplying
        // first keeps precision in long arithmetic.
        return durationMillis(lecture.getVideoLength()) * progress / 100;
    }

    public long getPlayPosition(UploadBean uploadBean) {
        // A null record or an empty progress gives 0; otherwise progress must parse as an int, for
        // example "25".
        if (uploadBean == null || TextUtils.isEmpty(uploadBean.getProgress())) {
            return 0;
        }
        return durationMillis(uploadBean.getVideoLength()) * Integer.parseInt(uploadBean.getProgress()) / 100;
    }

    private static long durationMillis(String videoLength) {
        if (TextUtils.isEmpty(videoLength)) {
            return 0;
        }
        // A length with a colon goes through CommonUtils2.parseDurationSeconds; anything else must
        // be plain seconds for Long.parseLong. Both results are turned into milliseconds.
        return (videoLength.contains(":") ? CommonUtils2.parseDurationSeconds(videoLength) : Long.parseLong(videoLength)) * 1000;
    }

    private Intent menuIntent(Context context, int broadcastMenu) {
        UserVideoInfo info = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        // Falls back to the package name plus ".video" when no action is stored, matching the
        // default set in login.
        String action = info == null || TextUtils.isEmpty(info.getBroadCastAction())
                ? context.getPackageName() + ".video" : info.getBroadCastAction();
        Intent intent = new Intent(action);
        intent.putExtra("broadcastMeun", broadcastMenu);
        return intent;
    }

    public void sendBroadcastMenu(Context context, int broadcastMenu, String adbannerUrl, String position) {
        Intent intent = menuIntent(context, broadcastMenu);
        intent.putExtra("adbannerUrl", adbannerUrl);
        intent.putExtra("position", position);
        context.sendBroadcast(intent);
    }

    public void sendAdClassifyBroadcast(Context context, int broadcastMenu, int adclassify, String adbannerUrl) {
        Intent intent = menuIntent(context, broadcastMenu);
        intent.putExtra("adclassify", adclassify);
        intent.putExtra("adbannerUrl", adbannerUrl);
        context.sendBroadcast(intent);
    }

    /**
     * 分享这一讲：文案来自接口，没有时用讲名和课程图
     */
    public void sendShareBroadcast(Context context, int broadcastMenu, String videoName, String coursePicUrl, int lectureId,
                                   int courseId, int skuId, int appType, NormalShareInfo shareInfo) {
        Intent intent = menuIntent(context, broadcastMenu);
        boolean hasInfo = shareInfo != null;
        // Title and icon fall back to the lecture name and course picture when the share info
        // lacks them. The content and Weibo fields fall back only when there is no share info at
        // all, so null values from the share info pass through.
        intent.putExtra("shareTitle", hasInfo && !isEmpty(shareInfo.getTitle()) ? shareInfo.getTitle() : videoName);
        intent.putExtra("shareContent", hasInfo ? shareInfo.getContent() : videoName);
        String url = hasInfo && !isEmpty(shareInfo.getUrl()) ? shareInfo.getUrl() : "";
        // Adds query parameters with "&" when the URL already contains "?", and with "?"
        // otherwise. A link ending ?a=1 becomes ?a=1&courseId=…&lectureId=…&skuId=…&appType=…;
        // with no URL the extra is empty.
        intent.putExtra("otherUrl", url.isEmpty() ? "" : url + (url.contains("?") ? "&" : "?")
                + "courseId=" + courseId + "&lectureId=" + lectureId + "&skuId=" + skuId + "&appType=" + appType);
        intent.putExtra("shareIcon", hasInfo && !isEmpty(shareInfo.getIcon()) ? shareInfo.getIcon() : coursePicUrl);
        intent.putExtra("weiboContent", hasInfo ? shareInfo.getWeiboContent() : videoName);
        intent.putExtra("weiboUrl", hasInfo ? shareInfo.getWeiboUrl() : "");
        context.sendBroadcast(intent);
    }
}
