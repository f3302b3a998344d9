/*
 * Forwards app calls into a separate video module's VideoHelper class, which it finds by name at
 * run time, so the module can be absent. Commands such as init, login, opening the player and
 * cache settings are passed straight through. Queries receive JSON strings from VideoHelper and
 * turn them into entity objects with VideoJsonParser. Upload, download and statistics results come
 * back through the static on* methods, which hand them to callbacks stored in static fields when
 * the matching request was made.
 */
package com.evdanix.videotransfer;

import android.util.Log;

import androidx.annotation.Keep;

import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoWatchHistory;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Bridge to com.evdanix.video.utils.VideoHelper that reaches it only by reflection, so this class
 * compiles and loads without that class present. Every call catches any exception, logs it and
 * falls back to a default (nothing, false, 0, null or ""), so callers never see a failure thrown.
 */
@Keep
public class VideoTransferHelper {

    /**
     * Single shared slot for upload results. Only the two-argument uploadVideoHistory sets it, and
     * a later registration replaces the earlier one. onCompletedUpload and onErrorUpload read it.
     */
    private static TransferCallback videoUploadCallback;
    /**
     * Single shared slot for download results. Only the three-argument downloadVideoHistory sets
     * it, and only onCompletedDownload and onErrorDownload read it.
     */
    private static TransferCallback videoDownloadCallback;
    /**
     * Holds the callback given to setClassVideoTongjiCallback. onTongjiV1Listener is its only
     * reader.
     */
    private static VideoTongjiCallback videoTjcallback;

    private static final String TAG = "VideoTransferHelper";

    /**
     * Resolves VideoHelper.builder with the exact signature (int, boolean, String, String,
     * boolean). getMethod matches primitive types exactly, so a target declared with Integer or
     * Boolean parameters would not be found.
     */
    @Keep
    public static void init(int appId, boolean isTestEvn, String httpUrlPre, String VerAndOs, boolean isOpenNetLog) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("builder", int.class, boolean.class, String.class, String.class, boolean.class);
            // clz is passed as the receiver. Method.invoke ignores the receiver for static
            // methods, but an instance method would reject a Class object with
            // IllegalArgumentException, which lands in the catch below.
            method.invoke(clz, appId, isTestEvn, httpUrlPre, VerAndOs, isOpenNetLog);
        } catch (Exception e) {
            // The line number is read from frame 2 of the current thread's stack trace. Which
            // method that frame belongs to depends on how the runtime orders its own frames.
            Log.e(TAG, "(video init:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----视频初始化反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Passes four strings to VideoHelper.initApiUrl in the same order it receives them. Unlike the
     * other handlers, its log line also appends the exception text.
     */
    @Keep
    public static void initApiUrl(String videoApi, String studyApi, String imgHttpUrl, String VerAndOs) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("initApiUrl", String.class, String.class, String.class, String.class);
            method.invoke(clz, videoApi, studyApi, imgHttpUrl, VerAndOs);
        } catch (Exception e) {
            Log.e(TAG, "(video initApiUrl:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----视频初始化域名名前缀反射失败" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Forwards the isInit flag to VideoHelper.login(boolean).
     */
    @Keep
    public static void login(boolean isInit) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("login",boolean.class);
            method.invoke(clz,isInit);
        } catch (Exception e) {
            Log.e(TAG, "(video login:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----登录账号反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Calls the no-argument VideoHelper.quitLogin.
     */
    @Keep
    public static void quitLogin() {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("quitLogin");
            method.invoke(clz);
        } catch (Exception e) {
            Log.e(TAG, "(video quitLogin:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----退出账号反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Each gotoVideoPlay overload looks up its own reflective signature. A call succeeds only if
     * VideoHelper declares a gotoVideoPlay with exactly these parameter types; otherwise a
     * NoSuchMethodException is logged and nothing opens.
     */
    @Keep
    public static void gotoVideoPlay(boolean isFull, boolean hideTime, int courseId, int classId, int lectureId, int videoId, int videoType) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("gotoVideoPlay", boolean.class, boolean.class, int.class, int.class, int.class, int.class, int.class);
            method.invoke(clz, isFull, hideTime, courseId, classId, lectureId, videoId, videoType);
        } catch (Exception e) {
            Log.e(TAG, "(video gotoVideoPlay01:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----进入播放页01反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Same as the seven-argument form plus a trailing String. The explicit Class[] is equivalent
     * to listing the types as varargs.
     */
    @Keep
    public static void gotoVideoPlay(boolean isFull, boolean hideTime, int courseId, int classId, int lectureId, int videoId, int videoType, String levelName) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("gotoVideoPlay", new Class[]{boolean.class, boolean.class, int.class, int.class, int.class, int.class, int.class, String.class});
            method.invoke(clz, isFull, hideTime, courseId, classId, lectureId, videoId, videoType, levelName);
        } catch (Exception e) {
            Log.e(TAG, "(video gotoVideoPlay02:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----进入播放页02反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Ten-parameter variant. The two trailing booleans follow levelName, and the argument order
     * must match the declared Class[] position by position.
     */
    @Keep
    public static void gotoVideoPlay(boolean isFull, boolean hideTime, int courseId, int classId, int lectureId, int videoId, int videoType, String levelName, boolean isNewVideoIos4, boolean isCacheSelf){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("gotoVideoPlay", new Class[]{boolean.class, boolean.class, int.class, int.class, int.class, int.class, int.class, String.class, boolean.class, boolean.class});
            method.invoke(clz, isFull, hideTime, courseId, classId, lectureId, videoId, videoType, levelName, isNewVideoIos4, isCacheSelf);
        } catch (Exception e) {
            Log.e(TAG, "(video gotoVideoPlay03:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----进入播放页03反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Nine-parameter variant without levelName. Reflection tells it apart from the ten-parameter
     * form only by its type list, so dropping or adding a boolean would bind to a different target
     * or to none.
     */
    @Keep
    public static void gotoVideoPlay(boolean isFull, boolean hideTime, int courseId, int classId, int lectureId, int videoId, int videoType,  boolean isNewVideoIos4, boolean isCacheSelf){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("gotoVideoPlay", new Class[]{boolean.class, boolean.class, int.class, int.class, int.class, int.class, int.class, boolean.class, boolean.class});
            method.invoke(clz, isFull, hideTime, courseId, classId, lectureId, videoId, videoType,  isNewVideoIos4, isCacheSelf);
        } catch (Exception e) {
            Log.e(TAG, "(video gotoVideoPlay04:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----进入播放页04反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Forwards to a method named gotoCacheVideo, not gotoVideoCache. The ids go in the order
     * classId, courseId, videoId, videoType, lectureId, which differs from gotoVideoPlay, so keep
     * this order when editing either side.
     */
    @Keep
    public static void gotoVideoCache(boolean hideTime, boolean isNewVideoIos4, int classId, int courseId, int videoId, int videoType, int lectureId){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("gotoCacheVideo", new Class[]{boolean.class, boolean.class, int.class, int.class, int.class, int.class, int.class});
            method.invoke(clz, hideTime, isNewVideoIos4, classId, courseId, videoId, videoType, lectureId);
        } catch (Exception e) {
            Log.e(TAG, "(video gotoVideoCache:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----进入缓存视频反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Passes the flag to VideoHelper.setAllow234GCache(boolean).
     */
    @Keep
    public static void setAllow234GCache(boolean isAllowGprsCache){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("setAllow234GCache", new Class[]{boolean.class});
            method.invoke(clz, isAllowGprsCache);
        } catch (Exception e) {
            Log.e(TAG, "(video setAllow234GCache:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----设置234G是否缓存视频反射失败");
            e.printStackTrace();
        }
    }

    /**
     * Passes the flag to VideoHelper.setAllowCacheAuto(boolean).
     */
    @Keep
    public static void setAllowCacheAuto(boolean isAllowCacheAuto){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("setAllowCacheAuto", new Class[]{boolean.class});
            method.invoke(clz, isAllowCacheAuto);
        } catch (Exception e) {
            Log.e(TAG, "(video setAllow234GCache:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----设置应用自动缓存视频反射失败");
            e.printStackTrace();
        }
    }

    /**
     * The public name and the reflected name differ: this invokes VideoHelper.isCacheSelf with no
     * arguments.
     */
    @Keep
    public static void videoCacheStartOrPause(){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("isCacheSelf");
            method.invoke(clz);
        } catch (Exception e) {
            Log.e(TAG, "(video isCacheSelf:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----视频缓存是否自动开启反射失败");
            e.printStackTrace();
        }
    }

    /**
     * The callback is stored before the reflective call, so it stays registered even when that
     * call fails. Only classId is passed to VideoHelper; results arrive through
     * onTongjiV1Listener.
     */
    @Keep
    public static void setClassVideoTongjiCallback(int classId,VideoTongjiCallback callback){
        videoTjcallback = callback;
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("setClassVideoTongjiCallback", new Class[]{int.class});
            method.invoke(clz,classId);
        } catch (Exception e) {
            Log.e(TAG, "(video setClassVideoTongjiCallback:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----班级视频积分统计设置反射失败");
            e.printStackTrace();
        }
    }

    /**
     * The (boolean) cast unboxes a Boolean result. A null or non-Boolean return throws inside the
     * try and yields false, so false covers both a negative answer and a failure.
     */
    @Keep
    public static boolean updateVideoSqlData(){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("updateVideoSqlData");
            return (boolean) method.invoke(clz);
        } catch (Exception e) {
            Log.e(TAG, "(video updateVideoSqlData:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----老版到新版视频数据库升级反射失败");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves the method spelled getLastVideoInfobyCoureseId(int, int). On failure it returns
     * null, unlike the similarly named getLastVideoInfobyCourseId further down, which returns an
     * empty string.
     */
    @Keep
    public static String getLastVideoInfobyCoureseId(int courseId,int classId){  //得到用户最新的视频数据
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getLastVideoInfobyCoureseId", new Class[]{int.class,int.class});
            return (String) method.invoke(clz,courseId,classId);
        } catch (Exception e) {
            Log.e(TAG, "(video getLastVideoInfobyCoureseId1:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取观看最新视频反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Single-argument lookup of the same misspelled name. It resolves to a different reflective
     * overload, taking courseId only.
     */
    @Keep
    public static String getLastVideoInfobyCoureseId(int courseId){  //得到用户最新的视频数据
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getLastVideoInfobyCoureseId", new Class[]{int.class});
            return (String) method.invoke(clz,courseId);
        } catch (Exception e) {
            Log.e(TAG, "(video getLastVideoInfobyCoureseId2:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取观看最新视频反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * VideoHelper returns JSON here, and VideoJsonParser builds the UploadBean. Any exception
     * thrown during parsing is also caught, so a parse error yields null just like a missing
     * method.
     */
    @Keep
    public static UploadBean getLastVideobyCoureseId(int courseId) {  //得到用户最新的视频数据
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getLastVideobyCoureseId", new Class[]{int.class});
            String json = (String) method.invoke(clz, courseId);
            return VideoJsonParser.parseUploadBean(json);
        } catch (Exception e) {
            Log.e(TAG, "(video getLastVideobyCoureseId:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取观看最新视频反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取本地记录观看的视频信息
     */
    public static String getLastVideoInfobyCourseId(int courseId, int classId) {
        // Targets the correctly spelled getLastVideoInfobyCourseId. Its fallback is an empty
        // string, so callers that test only for null will not detect a failure here.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getLastVideoInfobyCourseId", new Class[]{int.class, int.class});
            return (String) method.invoke(clz, courseId, classId);
        } catch (Exception e) {
            Log.e(TAG, "(video getLastVideoInfobyCourseId:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取观看最新视频反射失败");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取本地记录观看的视频信息
     */
    public static List<UploadBean> getVideoWatchInfo(int courseId, int classId) {
        // Among the getVideoWatchInfo overloads, the reflective signature is chosen by the
        // parameter types. The result type (UploadBean or VideoWatchHistory) depends only on which
        // parser method each wrapper calls.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getVideoWatchInfo", new Class[]{int.class, int.class});
            return VideoJsonParser.parseUploadBeanList((String) method.invoke(clz, courseId, classId));
        } catch (Exception e) {
            Log.e(TAG, "(video getVideoWatchInfo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取视频学习记录反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取本地记录观看的视频信息
     */
    public static List<UploadBean> getVideoWatchInfo(int classTypeId,int chapterId,int paperId) {
        // The three-int overload. Argument order classTypeId, chapterId, paperId must match the
        // target's parameter order, since reflection checks only types.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getVideoWatchInfo", new Class[]{int.class,int.class,int.class});
            return VideoJsonParser.parseUploadBeanList((String) method.invoke(clz, classTypeId,chapterId,paperId));
        } catch (Exception e) {
            Log.e(TAG, "(video getVideoWatchInfo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取视频学习记录反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The single-int overload. Its JSON is parsed as watch history entries rather than
     * UploadBeans.
     */
    public static List<VideoWatchHistory> getVideoWatchInfo(int courseId) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getVideoWatchInfo", new Class[]{int.class});
            return VideoJsonParser.parseWatchHistoryList((String) method.invoke(clz, courseId));
        } catch (Exception e) {
            Log.e(TAG, "(video getVideoWatchInfo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取视频学习记录反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 视频数据上传
     */
    public static void uploadVideoHistory(int classId, TransferCallback videoUploadCallback) {
        // The callback is assigned before invoking, so a result VideoHelper delivers through
        // onCompletedUpload during the call already finds it.
        VideoTransferHelper.videoUploadCallback = videoUploadCallback;
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("uploadVideoHistory", new Class[]{int.class});
            method.invoke(clz,classId);
        } catch (Exception e) {
            Log.e(TAG, "(video uploadVideoHistory1:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----视频同步记录上传反射失败");
            e.printStackTrace();
        }
    }

    /**
     * 视频数据上传
     */
    public static void uploadVideoHistory(int classId) {
        // This form leaves videoUploadCallback unchanged, so any completion reported afterwards
        // still goes to whichever callback was registered last by the other overload.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("uploadVideoHistory", new Class[]{int.class});
            method.invoke(clz,classId);
        } catch (Exception e) {
            Log.e(TAG, "(video uploadVideoHistory2:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----视频同步记录上传反射失败");
            e.printStackTrace();
        }
    }



    /**
     * 获取视频下拉数据
     */
    public static void downloadVideoHistory(int userId, final Map<?, Integer> courseMap, final TransferCallback videoDownloadCallback) {
        // Replaces any earlier download callback before the request starts; the callback is not
        // passed to VideoHelper itself.
        VideoTransferHelper.videoDownloadCallback = videoDownloadCallback;
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            // The target must declare its second parameter as java.util.Map exactly. Any Map
            // implementation is accepted at invoke time.
            Method method = clz.getMethod("downloadVideoHistory", new Class[]{int.class,Map.class});
            method.invoke(clz,userId,courseMap);
        } catch (Exception e) {
            Log.e(TAG, "(video downloadVideoHistory1:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----视频同步记录下拉反射失败");
            e.printStackTrace();
        }
    }

    /**
     * 获取视频下拉数据
     */
    public static void downloadVideoHistory(int userId, final Map<?, Integer> courseMap) {
        // Same reflective target as the overload above, but videoDownloadCallback keeps its
        // previous value.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("downloadVideoHistory", new Class[]{int.class,Map.class});
            method.invoke(clz,userId,courseMap);
        } catch (Exception e) {
            Log.e(TAG, "(video downloadVideoHistory2:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----视频同步记录下拉反射失败");
            e.printStackTrace();
        }
    }

    /**
     * 统计一天观看视频总时长
     */
    public static long getDayPlayVideotime(){
        // The (long) cast requires the returned object to be a Long. For example, if VideoHelper
        // returned an Integer 120, the cast would throw ClassCastException and this method would
        // return 0.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getDayPlayVideotime");
            return (long) method.invoke(clz);
        } catch (Exception e) {
            Log.e(TAG, "(video getDayPlayVideotime:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----统计一天观看视频总时长反射失败");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当天首次观看视频超过2分钟个数
     */
    public static int getTodayWatchVideo(long ts, int classId){
        // The (int) cast needs an Integer result. A Long or a null fails inside the try and
        // returns 0, the same value as a genuine count of zero.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getTodayWatchVideo", new Class[]{long.class, int.class});
            return (int) method.invoke(clz,ts,classId);
        } catch (Exception e) {
            Log.e(TAG, "(video getTodayWatchVideo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取当天首次观看视频超过2分钟个数反射失败");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当天首次观看视频超过2分钟个数
     */
    public static int getTodayWatchVideo(long ts){
        // Single-argument form resolving getTodayWatchVideo(long). The failure handling is the
        // same as the two-argument version.
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getTodayWatchVideo", new Class[]{long.class});
            return (int) method.invoke(clz,ts);
        } catch (Exception e) {
            Log.e(TAG, "(video getTodayWatchVideo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取当天首次观看视频超过2分钟个数反射失败");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Matches a target declared with java.util.List and int. The list is passed through as given,
     * and the JSON reply is parsed into watch history entries.
     */
    public static List<VideoWatchHistory> getVideoWatchInfo(List<Integer> classId, int classTypeId) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getVideoWatchInfo", new Class[]{List.class, int.class});
            return VideoJsonParser.parseWatchHistoryList((String) method.invoke(clz, classId,classTypeId));
        } catch (Exception e) {
            Log.e(TAG, "(video getVideoWatchInfo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取视频历史记录反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the cids list and classTypeId, then parses the returned JSON into one Lecture. A
     * reflection or parsing failure gives null.
     */
    public static Lecture getLastNewLecture(List<?> cids,int classTypeId) {
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getLastNewLecture", new Class[]{List.class,int.class});
            return VideoJsonParser.parseLecture((String) method.invoke(clz,cids,classTypeId));
        } catch (Exception e) {
            Log.e(TAG, "(video getLastNewLecture:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----观看最新一节反射失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ids are passed as Strings here, unlike the int ids elsewhere, so the target must declare
     * (String, String). The result must unbox from an Integer, or 0 is returned.
     */
    public static int getVideposition(String courseId,String lectureId){
        try {
            Class clz = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = clz.getMethod("getVideposition", new Class[]{String.class, String.class});
            return (int) method.invoke(clz,courseId,lectureId);
        } catch (Exception e) {
            Log.e(TAG, "(video getVideposition:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")----获取视频进度反射失败");
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Entry point for statistics results. It forwards them only when a callback has been
     * registered through setClassVideoTongjiCallback; otherwise the values are dropped.
     */
    public static void onTongjiV1Listener(int dayVideoTime, int allVideoTime, long videoId, long lectureId, int classTypeId) {
        if (videoTjcallback != null) {
            videoTjcallback.onTongji(dayVideoTime, allVideoTime, videoId, lectureId, classTypeId);
        }
    }

    /**
     * Relays upload completion to the last callback registered via uploadVideoHistory(int,
     * TransferCallback), or does nothing if none was set.
     */
    public static void onCompletedUpload(boolean hasWrite) {
        if (videoUploadCallback != null) {
            videoUploadCallback.onCompleted(hasWrite);
        }
    }

    /**
     * Relays an upload error to the same stored callback; with no callback the error is discarded.
     */
    public static void onErrorUpload(Throwable e) {
        if (videoUploadCallback != null) {
            videoUploadCallback.onError(e);
        }
    }

    /**
     * Relays download completion with the isNewData flag to the last registered download callback.
     */
    public static void onCompletedDownload(boolean isNewData) {
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onCompleted(isNewData);
        }
    }

    /**
     * Relays a download error to the stored download callback, and does nothing when none is set.
     */
    public static void onErrorDownload(Throwable e) {
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onError(e);
        }
    }

}
