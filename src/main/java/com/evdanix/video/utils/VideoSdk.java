/*
 * Singleton that the host app configures and calls into. Settings go into shared preferences, into
 * VideoConstants or into this object's fields. Login stores the host user id and requests a
 * history upload followed by a download. The navigation methods hand off to VideoUtils. Every call
 * uses AppContext's context, so that context must be set before any method here runs.
 */
package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.user.UserInfo;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.bean.Video;

/**
 * 视频模块的设置与入口（VideoHelper、宿主调用）：环境、应用 id、缓存开关，打开播放页和缓存页
 */
public class VideoSdk {

    private static VideoSdk instance;
    private int appId;
    private int skuAppId;
    private int classId;
    private boolean cacheSelf;
    private boolean classListBackIsOrder;

    public static synchronized VideoSdk getInstance() {
        if (instance == null) {
            instance = new VideoSdk();
        }
        return instance;
    }

    private Context context() {
        return AppContext.getContext();
    }

    /**
     * 各接口的地址前缀，ApiServiceFactory 从这些设置里取
     */
    public void initApiUrl(String duiatokenUrl, String userUrl, String dataUrl, String duiaappUrl) {
        // Writes four keys in one call. EnvConfig.applyAppEnv writes the first key too, so
        // whichever runs later decides the video API address.
        SharedPrefUtils.putString(context(), "api_duia_video_url", duiatokenUrl);
        SharedPrefUtils.putString(context(), "api_user_url", userUrl);
        SharedPrefUtils.putString(context(), "api_tu_url", dataUrl);
        SharedPrefUtils.putString(context(), "api_duia_url", duiaappUrl);
    }

    /**
     * 宿主用户登录：记下用户 id，上传本地记录再拉回云端记录
     */
    public void login(boolean classListBackIsOrder) {
        this.classListBackIsOrder = classListBackIsOrder;
        // The host's user id is narrowed to int. It is saved even when it is 0, but sync only
        // starts for a positive id.
        int userId = (int) UserInfo.getUserId();
        UserVideoInfo info = UserVideoInfoDao.getInstance().getUserVideoInfo(context());
        if (info == null) {
            info = new UserVideoInfo();
        }
        info.setUserId(userId);
        UserVideoInfoDao.getInstance().saveUserVideoInfo(context(), info);
        if (userId > 0) {
            // Upload is requested before the download of cloud records, with no course filter.
            UploadServiceManager.getInstance(context()).uploadVideoHistory(userId);
            UploadServiceManager.getInstance(context()).downloadVideoHistory(userId, null);
        }
    }

    public void quitLogin() {
        // Clears the user id and VIP flag kept in the stored user record.
        VideoUtils.getInstance().logout(context());
    }

    public void setAllowCacheAuto(boolean auto) {
        SharedPrefUtils.putBoolean(context(), "is_auto_cache", auto);
    }

    public void setAllow234GCache(boolean allow234GCache) {
        SharedPrefUtils.putBoolean(context(), "is_start_234cache", allow234GCache);
    }

    /**
     * 开始或暂停缓存：有正在下载的就全部暂停，否则全部继续
     */
    public void enableCacheSelf() {
        DownloadManager manager = DownloadService.getDownloadManager(context());
        try {
            // Works as a toggle: a single started task is enough to pause everything. Any
            // exception is logged and swallowed, so exceptions never reach the host.
            if (manager.getStartedCount() > 0) {
                manager.pauseAll();
            } else {
                manager.retryAll();
            }
        } catch (Exception e) {
            com.tencent.mars.xlog.Log.e("VideoSdk", "enableCacheSelf " + e);
        }
    }

    public void setClassVideoTongjiCallback(int classId) {
        this.classId = classId;
    }

    /**
     * 旧版视频库没有要搬的数据，本地数据已是新版的
     */
    public boolean updateVideoSqlData() {
        return true;
    }

    public void setAppEnv(int appEnv) {
        // Writes a static field, so the value is shared by all code that reads VideoConstants.
        VideoConstants.defaultEnvironment = appEnv;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setSkuAppId(int skuAppId) {
        this.skuAppId = skuAppId;
    }

    public void setCacheSelf(boolean cacheSelf) {
        this.cacheSelf = cacheSelf;
    }

    public void gotoVideoPlay(UserVideoInfo userVideoInfo, int cachePosition) {
        VideoUtils.getInstance().openVideo(context(), userVideoInfo, cachePosition);
    }

    /**
     * 打开播放页并定位到这一章
     */
    public void gotoVideoPlayWithChapter(UserVideoInfo userVideoInfo, int cachePosition, String chapterId) {
        // The chapter id goes to shared preferences under openChapterId before the page is
        // started, so it is already stored when the page opens.
        SharedPrefUtils.putString(context(), "openChapterId", chapterId);
        VideoUtils.getInstance().openVideo(context(), userVideoInfo, cachePosition);
    }

    public void gotoCacheVideo(UserVideoInfo userVideoInfo) {
        VideoUtils.getInstance().openCacheActivity(context(), userVideoInfo);
    }

    public void startVideo(UserVideoInfo userVideoInfo, long cachePosition) {
        VideoUtils.getInstance().openVideo(context(), userVideoInfo, (int) cachePosition);
    }

    /**
     * 这一讲本地记下的播放位置（毫秒）
     */
    public int getVideoPosition(String lectureId, String classId) {
        // lectureId must be a numeric string, or parseInt throws; an unknown lecture gives 0.
        Video.Lecture lecture = CourseDao.getInstance().getLecture(context(), Integer.parseInt(lectureId));
        return lecture == null ? 0 : (int) lecture.getVideoPosition();
    }

    public int getVideoCount() {
        // Counts fully downloaded videos from DownloadDao through VideoUtils.
        return VideoUtils.getInstance().getDownloadCount(context());
    }
}
