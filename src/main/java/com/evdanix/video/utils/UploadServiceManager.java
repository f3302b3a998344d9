package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoWatchHistory;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.UploadDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 观看记录的同步与查询（UploadManager 的全应用唯一实例）：上传、拉回时把结果回调给 VideoHelper，
 * 查询都按当前用户（UserVideoInfo）读本地记录
 */
public class UploadServiceManager extends UploadManager {

    private static UploadServiceManager instance;
    private final Context context;

    private UploadServiceManager(Context context) {
        super(context);
        this.context = context;
    }

    public static synchronized UploadServiceManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new UploadServiceManager(appContext);
        }
        return instance;
    }

    public void uploadVideoHistory(int userId) {
        uploadHistory(userId, new UploadCallback() {
            @Override
            public void onResult(boolean success) {
                VideoHelper.onCompletedUpload(success);
            }

            @Override
            public void onError(Throwable e) {
                VideoHelper.onErrorUpload(e);
            }
        });
    }

    public void downloadVideoHistory(int userId, Map<?, Integer> courseMap) {
        downloadHistory(userId, courseMap, new UploadCallback() {
            @Override
            public void onResult(boolean success) {
                VideoHelper.onCompletedDownload(success);
            }

            @Override
            public void onError(Throwable e) {
                VideoHelper.onErrorDownload(e);
            }
        });
    }

    private int userId() {
        UserVideoInfo user = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        return user == null ? 0 : user.getUserId();
    }

    /**
     * 当前用户在这个 sku（和课程）下最近的一条记录
     */
    public UploadBean getLastUploadBean(Context context, int skuId) {
        List<UploadBean> records = getWatchRecords(skuId, 0);
        return records.isEmpty() ? null : records.get(0);
    }

    public String getLastVideoInfoBySkuId(Context context, int skuId) {
        UploadBean last = getLastUploadBean(context, skuId);
        return last == null ? "" : new Gson().toJson(last);
    }

    public String getLastVideoInfoByCourseId(Context context, int skuId, int courseId) {
        List<UploadBean> records = getWatchRecords(skuId, courseId);
        return records.isEmpty() ? "" : new Gson().toJson(records.get(0));
    }

    public List<UploadBean> getWatchRecords(int skuId, int courseId) {
        return UploadDao.getInstance().getUploadBeans(context, userId(), skuId, courseId);
    }

    public List<UploadBean> getLectureWatchRecords(int skuId, int courseId, int lectureId) {
        List<UploadBean> records = new ArrayList<>();
        for (UploadBean bean : getWatchRecords(skuId, courseId)) {
            if (bean.getLectureId() == lectureId) {
                records.add(bean);
            }
        }
        return records;
    }

    public List<VideoWatchHistory> getWatchHistory(int skuId) {
        return toHistory(getWatchRecords(skuId, 0));
    }

    public List<VideoWatchHistory> getWatchHistoryByCourses(List<Integer> courseIds, int skuId) {
        List<UploadBean> records = new ArrayList<>();
        for (UploadBean bean : getWatchRecords(skuId, 0)) {
            if (courseIds != null && courseIds.contains(bean.getCourseId())) {
                records.add(bean);
            }
        }
        return toHistory(records);
    }

    private List<VideoWatchHistory> toHistory(List<UploadBean> records) {
        List<VideoWatchHistory> history = new ArrayList<>();
        for (UploadBean bean : records) {
            VideoWatchHistory item = new VideoWatchHistory();
            Video.Lecture lecture = CourseDao.getInstance().getLecture(context, bean.getLectureId());
            Video.Course course = CourseDao.getInstance().getCourse(context, 0, bean.getCourseId());
            item.coverUrl = course == null ? "" : course.getCoverUrl();
            item.title = bean.getTitle();
            item.setChapterId(lecture == null ? 0 : lecture.getChapterId());
            item.setChapterName(bean.getChapterName());
            item.setChapterOrder(bean.getChapterOrder());
            item.setWatchTime(CommonUtils2.formatDate(bean.getUpdateTime()));
            item.setLectureOrder(bean.getLectureOrder());
            item.setLectureName(bean.getLectureName());
            item.setLectureId(bean.getLectureId());
            item.setDuration(bean.getVideoLength());
            item.setCourseId(bean.getCourseId());
            item.setChartTitle(bean.getChapterName());
            history.add(item);
        }
        return history;
    }

    /**
     * 当前用户今天的观看时长（毫秒）
     */
    public long getDayPlayVideoTime(Context context) {
        long total = 0;
        String today = CommonUtils2.formatDate(System.currentTimeMillis());
        for (UploadBean bean : getWatchRecords(0, 0)) {
            if (today.equals(CommonUtils2.formatDate(bean.getUpdateTime())) && bean.getTimeProgress() != null) {
                total += Long.parseLong(bean.getTimeProgress());
            }
        }
        return total;
    }

    /**
     * startTime 那天首次看过 2 分钟的讲数（watchDate 为那天），skuId 为 0 时不限
     */
    public int getTodayWatchVideoCount(long startTime, int skuId) {
        int count = 0;
        String day = CommonUtils2.formatDate(startTime);
        for (UploadBean bean : getWatchRecords(skuId, 0)) {
            if (day.equals(bean.getWatchDate())) {
                count++;
            }
        }
        return count;
    }

    public int getTodayWatchVideoTotal(long startTime) {
        return getTodayWatchVideoCount(startTime, 0);
    }

    /**
     * 所给课程（id 列表，为空时用 courseId）中最近看的一讲，带着本地的播放位置
     */
    public Video.Lecture getLastNewLecture(List<?> courseIds, int courseId) {
        List<String> courses = new ArrayList<>();
        if (courseIds != null) {
            for (Object id : courseIds) {
                courses.add(String.valueOf(id));
            }
        }
        if (courses.isEmpty()) {
            courses.add(String.valueOf(courseId));
        }
        for (UploadBean bean : getWatchRecords(0, 0)) {
            if (courses.contains(String.valueOf(bean.getCourseId()))) {
                return CourseDao.getInstance().getLecture(context, bean.getLectureId());
            }
        }
        return null;
    }
}
