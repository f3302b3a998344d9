/*
 * A static facade that other modules call to set up and drive the video player SDK and to read
 * watch records back as JSON text. builder runs Initializer, which writes the environment into
 * VideoEnv's static fields, passes app id, channel and cache settings to the VideoSdk singleton
 * and shared preferences, and saves one UserVideoInfo row. Each gotoVideoPlay overload builds a
 * fresh UserVideoInfo and hands it to VideoSdk. The upload and download callbacks reach
 * VideoTransferHelper by reflection, so this class never references it at compile time. The query
 * methods fetch records from UploadServiceManager and serialise them, returning an empty string
 * when there is nothing to return.
 */
package com.evdanix.video.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evdanix.common.AppInfo;
import com.evdanix.user.UserInfo;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.video.config.VideoEnv;
import com.evdanix.video.bean.Video.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWatchHistory;
import com.evdanix.video.db.UserVideoInfoDao;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VideoHelper {

    /**
     * Creates a throwaway Initializer and runs its whole sequence. iscache becomes the self-cache
     * flag, share_url is stored as the share icon preference, and broadcastAction and
     * loginOfDownload are saved into the persisted UserVideoInfo record.
     */
    public static void builder(int environment, boolean iscache, String share_url,String broadcastAction,boolean loginOfDownload) {
        new VideoHelper.Initializer().initialize(environment, iscache, share_url,broadcastAction,loginOfDownload);
    }

    /**
     * Passes the four base URLs to VideoSdk unchanged and in the same order.
     */
    public static void initApiUrl(String duiatoken_url, String user_url, String data_url, String duiaapp_url) {
        VideoSdk.getInstance().initApiUrl(duiatoken_url, user_url, data_url, duiaapp_url);
    }

    /**
     * Only forwards the flag; what login does with it is decided inside VideoSdk.
     */
    public static void login(boolean classListBackIsOrder) {
        VideoSdk.getInstance().login(classListBackIsOrder);
    }

    public static void quitLogin() {
        VideoSdk.getInstance().quitLogin();
    }

    public static void setAllowCacheAuto(boolean auto){
        VideoSdk.getInstance().setAllowCacheAuto(auto);
    }

    public static void setAllow234GCache(boolean allow234GCache){
        VideoSdk.getInstance().setAllow234GCache(allow234GCache);
    }


    /**
     * Returns nothing. It switches self-caching on through enableCacheSelf, whereas
     * Initializer.setCacheSelf passes an explicit true or false.
     */
    public static void isCacheSelf() {
        VideoSdk.getInstance().enableCacheSelf();
    }

    public static void setClassVideoTongjiCallback(int appType){
        VideoSdk.getInstance().setClassVideoTongjiCallback(appType);
    }


    /**
     * Returns VideoSdk's boolean result without any change.
     */
    public static boolean updateVideoSqlData() {
        return VideoSdk.getInstance().updateVideoSqlData();
    }


    /**
     * Every step is public, so a caller can run one step alone. initialize runs all of them in a
     * fixed sequence.
     */
    public static class Initializer {
        public Initializer() {
        }

        public void setEnvValue(int environment) {
            // VideoEnv.environment is a static field shared by the whole process, so each call
            // overwrites the value set by the previous one.
            VideoEnv.environment = environment;
        }

        /**
         * Maps AppInfo's environment flag to appEnv 1 or 2 for two specific flag values and to 3
         * for any other value. For example, a flag of 193010 gives appEnv 2, and an unlisted flag
         * such as 0 gives 3. The result is then pushed to VideoSdk and to EnvConfig.
         */
        public void initEnv() {
            // 根据应用标识选择视频环境
            if (AppInfo.getEnvFlag() == 258546) {
                VideoEnv.appEnv = 1;
            } else if (AppInfo.getEnvFlag() == 193010) {
                VideoEnv.appEnv = 2;
            } else {
                VideoEnv.appEnv = 3;
            }
            // Logs the chosen appEnv under the tag VideoHelper, using the error log level.
            Log.e("VideoHelper", "setAppEnv:" + VideoEnv.appEnv);
            VideoSdk.getInstance().setAppEnv(VideoEnv.appEnv);
            // The EnvConfig instance is not kept after this method, so any lasting effect has to
            // come from applyAppEnv itself.
            EnvConfig envConfig = new EnvConfig();
            envConfig.applyAppEnv(VideoEnv.appEnv);
        }

        public void initAppInfo() {
            // The same AppInfo.getAppId() value is used both as the app id and as the SKU app id.
            VideoSdk.getInstance().setAppId(AppInfo.getAppId());
            VideoSdk.getInstance().setSkuAppId(AppInfo.getAppId());
        }


        public void setCacheSelf(boolean isCache) {
            VideoSdk.getInstance().setCacheSelf(isCache);
        }

        public void setShareIcon(String url) {
            // Stored in shared preferences under the key "share_icon", overwriting any earlier
            // value.
            SharedPrefUtils.putString(AppContext.getContext(), "share_icon", url);
        }

        public void setVideoChannel() {
            // TextUtils.isEmpty is true for both null and "", so a missing channel is saved as
            // "debug" and the preference never ends up holding an empty channel.
            String channel = TextUtils.isEmpty(AppInfo.getChannel()) ? "debug" : AppInfo.getChannel();
            SharedPrefUtils.putString(AppContext.getContext(), "videoChannel", channel);
        }

        /**
         * The steps run in this order: environment, app info, channel, cache flag, share icon, and
         * finally the persisted UserVideoInfo record.
         */
        public void initialize(int environment, boolean isCache, String share_url,String broadcastAction,boolean loginOfDownload) {
            setEnvValue(environment);
            initEnv();
            initAppInfo();
            setVideoChannel();
            setCacheSelf(isCache);
            setShareIcon(share_url);
            // Loads the existing record from the DAO. An existing record keeps all its other
            // fields, and only the two fields set below are replaced.
            UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(AppContext.getContext());
            if (userVideoInfo == null) {
                userVideoInfo = new UserVideoInfo();
                // A new record is given id 1, so the first save creates the row with that id.
                userVideoInfo.setId(1L);
            }
            userVideoInfo.setBroadCastAction(broadcastAction);
            userVideoInfo.setLoginOfDownload(loginOfDownload);
            // Saved on every call, so calling builder again overwrites the broadcast action and
            // loginOfDownload with the latest arguments.
            UserVideoInfoDao.getInstance().saveUserVideoInfo(AppContext.getContext(),userVideoInfo);
        }

    }

    /**
     *
     * @param isShowChapterNameAll 全部是否展示小节名称
     * @param isAllowDownload      是否允许缓存
     * @param isVip                是否是vip课程
     * @param courseId             课程id
     * @param vipRedToast          课程skuId
     */
    public static void gotoVideoPlay(boolean isShowChapterNameAll, boolean isAllowDownload, int isVip, int courseId, int cachePosition, int vipRedToast,int webViewType) {
        // Builds a new record for each call rather than reusing the persisted Initializer row.
        // vipRedToast is stored as the SKU id, and cachePosition is not put in the record but
        // passed to VideoSdk separately.
        UserVideoInfo userVideoInfo=new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterNameAll);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVip);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(vipRedToast);
        userVideoInfo.setWebViewType(webViewType);
        // The (int) cast narrows whatever type getUserId returns, so an id outside the int range
        // would not arrive unchanged.
        userVideoInfo.setUserId((int) UserInfo.getUserId());
        // This overload has no chapter id, so it uses the plain gotoVideoPlay entry point.
        VideoSdk.getInstance().gotoVideoPlay(userVideoInfo,cachePosition);
    }

    /**
     *
     * @param isShowChapterNameAll 全部是否展示小节名称
     * @param isAllowDownload      是否允许缓存
     * @param isVip                是否是vip课程
     * @param courseId             课程id
     * @param vipRedToast          课程skuId
     */
    public static void gotoVideoPlay(boolean isShowChapterNameAll, boolean isAllowDownload, int isVip, int courseId, int cachePosition, int vipRedToast,int webViewType,String chapterId) {
        // Fills the same fields as the first overload, but also carries chapterId, which sends it
        // to gotoVideoPlayWithChapter.
        UserVideoInfo userVideoInfo=new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterNameAll);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVip);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(vipRedToast);
        userVideoInfo.setUserId((int) UserInfo.getUserId());
        userVideoInfo.setWebViewType(webViewType);
        // chapterId is passed straight through, and a null or empty value is not checked here.
        VideoSdk.getInstance().gotoVideoPlayWithChapter(userVideoInfo,cachePosition,chapterId);
    }

    /**
     * @param isShowChapterNameAll 全部是否展示小节名称
     * @param isAllowDownload      是否允许缓存
     * @param isVip                是否是vip课程
     * @param courseId             课程id
     * @param vipRedToast          课程skuId
     * @param isAdVideoBook        是否是学习手册
     */
    public static void gotoVideoPlay(boolean isShowChapterNameAll, boolean isAllowDownload, int isVip, int courseId, int cachePosition, int vipRedToast, int webViewType, String chapterId, boolean isAdVipState,boolean isAdVideoBook) {
        // Like the chapter overload, but it also sets the two ad flags. Fields that no overload
        // sets keep UserVideoInfo's defaults.
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterNameAll);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVip);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(vipRedToast);
        userVideoInfo.setUserId((int) UserInfo.getUserId());
        userVideoInfo.setWebViewType(webViewType);
        // isAdVipState has no entry in the javadoc above; it is copied into the record unchanged.
        userVideoInfo.setIsAdVipState(isAdVipState);
        userVideoInfo.setIsAdVideoBook(isAdVideoBook);
        VideoSdk.getInstance().gotoVideoPlayWithChapter(userVideoInfo,cachePosition,chapterId);

    }

    /**
     * @param isShowChapterNameAll 全部是否展示小节名称
     * @param isAllowDownload      是否允许缓存
     * @param isVip                是否是vip课程
     * @param courseId             课程id
     * @param vipRedToast          课程skuId
     * @param isAdVideoBook        是否是学习手册
     */
    public static void gotoVideoPlay(boolean isShowChapterNameAll, boolean isAllowDownload, int isVip, int courseId, int cachePosition, int vipRedToast,int webViewType,boolean isAdVipState,boolean isAdVideoBook) {
        // The ad-flag variant without a chapter id. It ends in gotoVideoPlay, like the first
        // overload.
        UserVideoInfo userVideoInfo=new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterNameAll);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVip);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setUserId((int) UserInfo.getUserId());
        userVideoInfo.setSkuId(vipRedToast);
        userVideoInfo.setWebViewType(webViewType);
        userVideoInfo.setIsAdVipState(isAdVipState);
        userVideoInfo.setIsAdVideoBook(isAdVideoBook);
        // The four gotoVideoPlay overloads differ only in whether they carry a chapter id and
        // whether they set the ad flags.
        VideoSdk.getInstance().gotoVideoPlay(userVideoInfo,cachePosition);

    }

    /**
     * Fills the same record fields as the first gotoVideoPlay overload, then opens the
     * cached-video screen through gotoCacheVideo. The record is the only thing passed to VideoSdk.
     */
    public static void gotoCacheVideo(boolean isShowChapterNameAll, boolean isAllowDownload, int isVip, int courseId, int cachePosition, int vipRedToast, int webViewType) {
        UserVideoInfo userVideoInfo=new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterNameAll);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVip);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(vipRedToast);
        userVideoInfo.setUserId((int) UserInfo.getUserId());
        userVideoInfo.setWebViewType(webViewType);
        VideoSdk.getInstance().gotoCacheVideo(userVideoInfo);
    }



    /**
     * 视频统计回调，通过反射转发给 VideoTransferHelper
     */
    public static void videoTongjiCallback(int currentAction, int skuId, long courseId, long lectureId,int timeLong){
        try {
            // The class is looked up by name on every call, so the callback runs only when
            // VideoTransferHelper is present on the classpath at run time.
            Class<?> clazz = Class.forName("com.evdanix.videotransfer.VideoTransferHelper");
            // getMethod finds only public methods, and the parameter types must match exactly:
            // int, int, long, long, int.
            Method method = clazz.getMethod("onTongjiV1Listener",
                    new Class[]{int.class, int.class,long.class, long.class,int.class});
            // A Class object is passed as the receiver, which works because invoke ignores the
            // receiver for a static method. If the target were not static, invoke would throw
            // IllegalArgumentException, and the catch below would take it.
            method.invoke(clazz, new Object[]{currentAction, skuId,courseId, lectureId,timeLong});
        } catch (Exception ex) {
            // The message includes a line number read from a fixed frame of the current thread's
            // stack trace.
            Log.e("VideoHelper", "(video videoTongjiCallback:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")" + "----视频统计回调方法反射失败");
            ex.printStackTrace();
        }
    }


    /**
     * 获取播放位置
     */
    public static int getVideposition(String lectureId,String classId) {
        // Returns VideoSdk's stored position for the lecture and class id pair as it is.
        return VideoSdk.getInstance().getVideoPosition(lectureId,classId);
    }

    /**
     * Uses the same reflection pattern as videoTongjiCallback, with one boolean parameter. Any
     * failure is only logged.
     */
    public static void onCompletedUpload(boolean success) {
        try {
            Class<?> clazz = Class.forName("com.evdanix.videotransfer.VideoTransferHelper");
            Method method = clazz.getMethod("onCompletedUpload",
                    new Class[]{boolean.class});
            method.invoke(clazz, new Object[]{success});
        } catch (Exception ex) {
            Log.e("VideoHelper", "(video onCompleted:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")" + "----视频观看记录上传下拉完成回调反射失败");
            ex.printStackTrace();
        }
    }

    /**
     * Looks up onErrorUpload with a single Throwable parameter and passes error to it as it is,
     * even when it is null.
     */
    public static void onErrorUpload(Throwable error) {
        try {
            Class<?> clazz = Class.forName("com.evdanix.videotransfer.VideoTransferHelper");
            Method method = clazz.getMethod("onErrorUpload",
                    new Class[]{Throwable.class});
            method.invoke(clazz, new Object[]{error});
        } catch (Exception ex) {
            Log.e("VideoHelper", "(video onError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")" + "----视频观看记录上传下拉错误回调反射失败");
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other reflective callbacks, its log message also includes the caught exception's
     * text, which helps identify which lookup failed.
     */
    public static void onCompletedDownload(boolean success) {
        try {
            Class<?> clazz = Class.forName("com.evdanix.videotransfer.VideoTransferHelper");
            Method method = clazz.getMethod("onCompletedDownload",
                    new Class[]{boolean.class});
            method.invoke(clazz, new Object[]{success});
        } catch (Exception ex) {
            Log.e("VideoHelper", "(video onCompleted:" + Thread.currentThread().getStackTrace()[2].getLineNumber() +"  dd："+ex.toString() + ")" + "----视频观看记录上传下拉完成回调反射失败");
            ex.printStackTrace();
        }
    }

    /**
     * Looks up onErrorDownload by its exact Throwable signature. A failure is logged and
     * swallowed, like the other callbacks.
     */
    public static void onErrorDownload(Throwable error) {
        try {
            Class<?> clazz = Class.forName("com.evdanix.videotransfer.VideoTransferHelper");
            Method method = clazz.getMethod("onErrorDownload",
                    new Class[]{Throwable.class});
            method.invoke(clazz, new Object[]{error});
        } catch (Exception ex) {
            Log.e("VideoHelper", "(video onError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ")" + "----视频观看记录上传下拉错误回调反射失败");
            ex.printStackTrace();
        }
    }


    public static void uploadVideoHistory(int skuid) {
        // Both history calls go through the UploadServiceManager instance obtained with the
        // application context.
        UploadServiceManager.getInstance(AppContext.getContext()).uploadVideoHistory(skuid);

    }

    /**
     * The map's key type is left open as a wildcard, so the keys' type is not checked at compile
     * time.
     */
    public static void downloadVideoHistory(int userId, Map<?,Integer> courseMap) {
        UploadServiceManager.getInstance(AppContext.getContext()).downloadVideoHistory(userId,courseMap);
    }


    /**
     * Looks up the last-watched information for one course within a SKU. The single-argument
     * overload below searches the whole SKU instead.
     */
    public static String getLastVideoInfobyCoureseId(int skuid, int courseId) {
        return UploadServiceManager.getInstance(AppContext.getContext()).getLastVideoInfoByCourseId(AppContext.getContext(), skuid, courseId);
    }
    public static String getLastVideoInfobyCoureseId(int skuid) {
        return UploadServiceManager.getInstance(AppContext.getContext()).getLastVideoInfoBySkuId(AppContext.getContext(), skuid);
    }


    public static String getLastVideobyCoureseId(int skuId) {
        // A null result from UploadServiceManager gives "" instead of a JSON object.
        UploadBean uploadBean= UploadServiceManager.getInstance(AppContext.getContext()).getLastUploadBean(AppContext.getContext(), skuId);
        if(uploadBean!=null){
            // The four string fields checked with TextUtils.isEmpty are written as "" when
            // missing. The other fields go in as they come, and org.json's put with a null value
            // removes the key rather than writing null.
            JSONObject obj=new JSONObject();
            try {
                obj.put("chapterOrder",uploadBean.getChapterOrder());
                obj.put("lectureOrder",uploadBean.getLectureOrder());
                obj.put("skuId",uploadBean.getSkuId());
                obj.put("appType",uploadBean.getAppType());
                obj.put("chapterName", TextUtils.isEmpty(uploadBean.getChapterName())?"":uploadBean.getChapterName());
                obj.put("courseId",uploadBean.getCourseId());
                obj.put("isFinish",uploadBean.getIsFinish());
                obj.put("lectureName",uploadBean.getLectureName());
                obj.put("watchDate",TextUtils.isEmpty(uploadBean.getWatchDate())?"":uploadBean.getWatchDate());
                obj.put("videoLength",TextUtils.isEmpty(uploadBean.getVideoLength())?"":uploadBean.getVideoLength());
                obj.put("updateTime",uploadBean.getUpdateTime());
                obj.put("title",uploadBean.getTitle());
                obj.put("timeProgress",TextUtils.isEmpty(uploadBean.getTimeProgress())?"":uploadBean.getTimeProgress());
                obj.put("progress",uploadBean.getProgress());
                obj.put("lectureId",uploadBean.getLectureId());
            }catch (Exception e){
                e.printStackTrace();
            }
            return obj.toString();
        }
        return "";
    }


    /**
     * A null or empty record list gives "". Any exception while building the array also gives "",
     * so partial arrays are never returned, unlike the single-object method above.
     */
    public static String getVideoWatchInfo(int skuId, int courseId) {

        List<UploadBean> uploadBeanList= UploadServiceManager.getInstance(AppContext.getContext()).getWatchRecords(skuId,courseId);
        if(uploadBeanList!=null&&uploadBeanList.size()>0){
            JSONArray jsonArray =new JSONArray();
            try {
                // Each UploadBean becomes one object with the same field set and empty-string
                // defaults as getLastVideobyCoureseId.
                for(UploadBean uploadBean:uploadBeanList){
                JSONObject obj=new JSONObject();
                obj.put("chapterOrder",uploadBean.getChapterOrder());
                obj.put("lectureOrder",uploadBean.getLectureOrder());
                obj.put("skuId",uploadBean.getSkuId());
                obj.put("appType",uploadBean.getAppType());
                obj.put("chapterName", TextUtils.isEmpty(uploadBean.getChapterName())?"":uploadBean.getChapterName());
                obj.put("courseId",uploadBean.getCourseId());
                obj.put("isFinish",uploadBean.getIsFinish());
                obj.put("lectureName",uploadBean.getLectureName());
                obj.put("watchDate",TextUtils.isEmpty(uploadBean.getWatchDate())?"":uploadBean.getWatchDate());
                obj.put("videoLength",TextUtils.isEmpty(uploadBean.getVideoLength())?"":uploadBean.getVideoLength());
                obj.put("updateTime",uploadBean.getUpdateTime());
                obj.put("title",uploadBean.getTitle());
                obj.put("timeProgress",TextUtils.isEmpty(uploadBean.getTimeProgress())?"":uploadBean.getTimeProgress());
                obj.put("progress",uploadBean.getProgress());
                obj.put("lectureId",uploadBean.getLectureId());
                jsonArray.put(obj);
                }
                return jsonArray.toString();
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }


    /**
     * The same serialisation as the two-argument overload, but it reads only the records for one
     * lecture through getLectureWatchRecords.
     */
    public static String getVideoWatchInfo(int skuId, int courseId,int lectureId) {

        List<UploadBean> uploadBeanList= UploadServiceManager.getInstance(AppContext.getContext()).getLectureWatchRecords(skuId,courseId,lectureId);
        if(uploadBeanList!=null&&uploadBeanList.size()>0){
            JSONArray jsonArray =new JSONArray();
            try {
                for(UploadBean uploadBean:uploadBeanList){
                    JSONObject obj=new JSONObject();
                    obj.put("chapterOrder",uploadBean.getChapterOrder());
                    obj.put("lectureOrder",uploadBean.getLectureOrder());
                    obj.put("skuId",uploadBean.getSkuId());
                    obj.put("appType",uploadBean.getAppType());
                    obj.put("chapterName", TextUtils.isEmpty(uploadBean.getChapterName())?"":uploadBean.getChapterName());
                    obj.put("courseId",uploadBean.getCourseId());
                    obj.put("isFinish",uploadBean.getIsFinish());
                    obj.put("lectureName",uploadBean.getLectureName());
                    obj.put("watchDate",TextUtils.isEmpty(uploadBean.getWatchDate())?"":uploadBean.getWatchDate());
                    obj.put("videoLength",TextUtils.isEmpty(uploadBean.getVideoLength())?"":uploadBean.getVideoLength());
                    obj.put("updateTime",uploadBean.getUpdateTime());
                    obj.put("title",uploadBean.getTitle());
                    obj.put("timeProgress",TextUtils.isEmpty(uploadBean.getTimeProgress())?"":uploadBean.getTimeProgress());
                    obj.put("progress",uploadBean.getProgress());
                    obj.put("lectureId",uploadBean.getLectureId());
                    jsonArray.put(obj);
                }
                return jsonArray.toString();
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }

    /**
     * 根据skuId 获取该skuId 下所有的观看记录
     */
    public static String getVideoWatchInfo(int skuId) {

        // A null or empty history gives "". A JSONException from getVideoWatchList is also turned
        // into "", without being logged.
        List<VideoWatchHistory> historyList = UploadServiceManager.getInstance(AppContext.getContext()).getWatchHistory(skuId);
        if (historyList != null && historyList.size() > 0) {
            try {
                return getVideoWatchList(historyList);
            } catch (Exception exception) {
                return "";
            }
        }
        return "";
    }

    @NonNull
    private static String getVideoWatchList(List<VideoWatchHistory> historyList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Unlike the UploadBean serialisers, this one does not replace empty strings. coverUrl and
        // title are read directly as fields, and the rest through getters.
        for (VideoWatchHistory highLightWatchHistory : historyList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("coverUrl", highLightWatchHistory.coverUrl);
            jsonObject.put("title", highLightWatchHistory.title);
            jsonObject.put("chapterId", highLightWatchHistory.getChapterId());
            jsonObject.put("chapterName", highLightWatchHistory.getChapterName());
            jsonObject.put("chapterOrder", highLightWatchHistory.getChapterOrder());
            jsonObject.put("watchTime", highLightWatchHistory.getWatchTime());
            jsonObject.put("lectureOrder", highLightWatchHistory.getLectureOrder());
            jsonObject.put("lectureName", highLightWatchHistory.getLectureName());
            jsonObject.put("lectureId", highLightWatchHistory.getLectureId());
            jsonObject.put("duration", highLightWatchHistory.getDuration());
            jsonObject.put("courseId", highLightWatchHistory.getCourseId());
            jsonObject.put("chartTitle", highLightWatchHistory.getChartTitle());
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }


    public static long getDayPlayVideotime() {
        // Passes the application context both to get the manager instance and to the query itself.
        return UploadServiceManager.getInstance(AppContext.getContext()).getDayPlayVideoTime(AppContext.getContext());
    }


    /**
     * startime is passed unchanged. The count is limited to subjectId here, while the
     * single-argument overload returns the total.
     */
    public static int getTodayWatchVideo(long startime, int subjectId) {
        return UploadServiceManager.getInstance(AppContext.getContext()).getTodayWatchVideoCount(startime,subjectId);
    }

    public static int getTodayWatchVideo(long startime) {
        return UploadServiceManager.getInstance(AppContext.getContext()).getTodayWatchVideoTotal(startime);
    }

    /**
     * 根据courseId 查看当前课程用户当前视频播放状态
     */
    public static String getLastVideoInfobyCourseId(int skuId, int courseId) {
        // Makes the same UploadServiceManager call as getLastVideoInfobyCoureseId(int, int), so
        // both names give identical results.
        return UploadServiceManager.getInstance(AppContext.getContext()).getLastVideoInfoByCourseId(AppContext.getContext(), skuId, courseId);
    }

    /**
     * courseId下所有的视频观看列表
     */
    public static String getVideoWatchInfo(List<Integer> courseId,int skuId) {
        // The list of course ids goes to the manager unchanged. As above, a null or empty history
        // gives "".
        List<VideoWatchHistory> historyList = UploadServiceManager.getInstance(AppContext.getContext()).getWatchHistoryByCourses(courseId,skuId);
        if (historyList != null && historyList.size() > 0) {
            try {
                return getVideoWatchList(historyList);
            } catch (Exception exception) {
                // Unlike the skuId-only overload, this one prints the exception before falling
                // through to the final "".
                exception.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 根据courseId 获取当前课程最后一次观看
     */
    public static String getLastNewLecture(List<?> lectureList, int courseId) {
        // lectureList is an unchecked List<?>, and how its elements are read is up to
        // UploadServiceManager. A null lecture gives "".
        Lecture lecture= UploadServiceManager.getInstance(AppContext.getContext()).getLastNewLecture(lectureList,courseId);
        if(lecture!=null){
            try {
                JSONObject object=new JSONObject();
                // chapterId, courseId and videoId are read as fields, and the rest through
                // getters. Because the return is inside the try, a failing put discards the whole
                // object and the method returns "".
                object.put("chapterId",lecture.chapterId);
                object.put("courseId",lecture.courseId);
                object.put("videoId",lecture.videoId);
                object.put("id",lecture.getId());
                object.put("lectureName",lecture.getLectureName());
                object.put("lectureOrder",lecture.getLectureOrder());
                object.put("progress",lecture.getProgress());
                object.put("ccVideoId",lecture.getCcVideoId());
                object.put("userId",lecture.getUserId());
                object.put("videoSize",lecture.getVideoSize());
                object.put("videoPosition",lecture.getVideoPosition());
                object.put("videoLength",lecture.getVideoLength());
                object.put("type",lecture.getType());
                object.put("studyNum",lecture.getStudyNum());
                return object.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }



}
