/*
 * Static entry points for the class module. getClassListByNet fills the ClassListHelper cache, and
 * the finder and list methods then read only that cache, using isEnded to drop ended classes.
 * Watch records arrive from the video module, through updateRecord, the broadcast handler or play
 * statistics, and go into RecordingHelper, which fires RecordUpdatedEvent and sometimes
 * RefreshCourseListEvent. syncCourseRecord pushes local records before it pulls the server copy.
 * Playback reaches the video module only through reflection, so a failed lookup or call ends in a
 * toast and not in an uncaught exception.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.RefreshCourseListEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.aiclass.other.RecordUpdatedEvent;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentActivity;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.user.UserInfo;
import com.evdanix.video.VideoEvent;
import com.evdanix.videotransfer.VideoTongjiCallback;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 班级模块对外的入口，由 AiClassFrameHelper 反射调用：班级列表、进入班级、观看记录，以及经视频模块播放课程。
 * 班级以 JSON 进出，调用方不依赖本模块的类。
 */
public class AiClassHelper {
    private static final String TAG = "AiClassHelper";
    /** 分享解锁的专项班 */
    static final int COURSE_TYPE_SHARE_UNLOCK = 8;
    /**
     * The activity is named as a string and started with setClassName, so this module needs no
     * compile-time reference to it. A wrong name fails only at startActivity, with
     * ActivityNotFoundException.
     */
    static final String COURSE_HOME_ACTIVITY = "com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity";

    /**
     * 从服务端取我的班级并存下，结果交给 callbacks
     */
    public static void getClassListByNet(final MVPModelCallbacks mvpModelCallbacks) {
        ServiceGenerator.getService(AiClassApi.class)
                .getClassList(UserInfo.getUserId(), UserInfo.getStudentId())
                .compose(RxSchedulers.<BaseModel<List<ClassListBean>>>compose())
                .subscribe(new BaseObserver<List<ClassListBean>>() {
                    @Override
                    protected void onSuccess(List<ClassListBean> list) {
                        // The list is cached before the callback runs, so a callback that reads
                        // ClassListHelper already sees the new classes. A null callback is
                        // allowed, because every branch checks for it.
                        ClassListHelper.saveClassList(list);
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onSuccess(list);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onException(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onError(e);
                        }
                    }
                });
    }

    /**
     * 视频模块交来的观看记录（JSON 列表）
     */
    public static void updateRecord(String listJson) {
        // Gson gives null for a JSON null literal, and malformed JSON throws JsonSyntaxException
        // out of this method. A null or empty list returns before any save, so no event is posted.
        List<VideoRecordingBean> records = new Gson().fromJson(listJson, new TypeToken<List<VideoRecordingBean>>() {
        }.getType());
        if (records == null || records.isEmpty()) {
            return;
        }
        RecordingHelper.getInstance().saveRecords(records);
        // Both events are posted after the save, so their handlers read the new records.
        // RefreshCourseListEvent(true) asks course pages to reload.
        EventBusHelper.post(new RefreshCourseListEvent(true));
        EventBusHelper.post(new RecordUpdatedEvent());
    }

    /**
     * 进入班级：不能学习的班级（学费未缴清、已过期）先拦下；只有预约分班的进预约分班页，分享解锁的专项班进专项班页，其他进课程首页
     */
    public static void jumpAiClassActivity(Context context, String json) {
        ClassListBean bean = new Gson().fromJson(json, ClassListBean.class);
        // A null bean, for example when json is the text null, stops here. So does a bean that
        // isIntercepted rejects. In both cases no activity is started.
        if (bean == null || ClassListHelper.isIntercepted(context, bean)) {
            return;
        }
        Intent intent;
        // Order matters: the interview tag is checked first. A share-unlock class (courseType 8)
        // whose tag is 1 therefore still opens the appointment page.
        if (InterviewTagHelper.getInterviewTag(bean) == 1) {
            intent = new Intent(context, AppointmentActivity.class);
        } else if (bean.getCourseType() == COURSE_TYPE_SHARE_UNLOCK) {
            intent = new Intent(context, SpecialActivity.class);
        } else {
            intent = new Intent().setClassName(context, COURSE_HOME_ACTIVITY);
        }
        // The bean is passed as a Parcelable under the key "classBean". Every target page must
        // read that same key.
        intent.putExtra("classBean", bean);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // at runtime, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 还在学习期的班级（未过期），JSON；没有时为 null */
    public static String findNormalClassById(int classId) {
        ClassListBean bean = ClassListHelper.getClassListBean(classId);
        // A class that exists but has ended gives null here, while findClassById still returns it.
        return bean != null && !isEnded(bean) ? new Gson().toJson(bean) : null;
    }

    /** 班级，JSON；没有时为 null */
    public static String findClassById(int classId) {
        ClassListBean bean = ClassListHelper.getClassListBean(classId);
        return bean == null ? null : new Gson().toJson(bean);
    }

    /** 还在学习期的班级，JSON 列表 */
    public static String getClassListNormal() {
        // When no class qualifies, this returns "[]" and not null.
        List<ClassListBean> normal = new ArrayList<>();
        for (ClassListBean bean : ClassListHelper.getClassList()) {
            if (!isEnded(bean)) {
                normal.add(bean);
            }
        }
        return new Gson().toJson(normal);
    }

    /** 全部班级，JSON 列表 */
    public static String getClassList() {
        return new Gson().toJson(ClassListHelper.getClassList());
    }

    /** 是否所有班级都已结束（没有班级也算） */
    public static boolean isAllClassEnding() {
        // Stops at the first class that has not ended. An empty cache skips the loop and returns
        // true.
        for (ClassListBean bean : ClassListHelper.getClassList()) {
            if (!isEnded(bean)) {
                return false;
            }
        }
        return true;
    }

    public static void delAllClassListBean() {
        ClassListHelper.clearClassList();
    }

    public static Integer getInterviewTag(String json) {
        // The JSON is parsed into a new bean on each call. A null json makes Gson return null, and
        // that null is passed to InterviewTagHelper unchanged.
        return InterviewTagHelper.getInterviewTag(new Gson().fromJson(json, ClassListBean.class));
    }

    /**
     * 班级最近看的一节课的记录，没有时为 null
     */
    public static Object getVideoRecordById(int classId, long skuId, int catype) {
        // The record is picked by classId and by the current student id narrowed to int, which
        // matches the int studentId stored in VideoRecordingBean.
        return RecordingHelper.getInstance().getRecord(classId, (int) UserInfo.getStudentId());
    }

    /**
     * 今天还有直播课的班级时给出课程时间提示，没有时为 null
     */
    public static TimeMangerEntity handleCourseTimeTip(long skuId) {
        long now = TimeHelper.getCurrentTime();
        for (ClassListBean bean : ClassListHelper.getClassList()) {
            // The first class that matches the sku and has a course today that has not yet ended
            // wins. For example, if today's course ends at 1500 and now is 1400, the class
            // qualifies. At 1600 it no longer does.
            if (bean.getSkuId() == skuId && bean.isHasTodayCourse() && bean.getTodayCourseEndTime() > now) {
                return new TimeMangerEntity();
            }
        }
        return null;
    }

    /**
     * 播放课程：在缓存的章节里找到这节课，交给视频模块（VideoTransferHelper，经反射，不依赖视频模块的类）
     */
    public static void playCourseVideoByCourseId(int courseId) {
        // Classes are searched in cache order and the first one whose cached chapters hold the
        // course wins. A course id found in two classes plays with the first class's sku and id.
        for (ClassListBean bean : ClassListHelper.getClassList()) {
            CourseBean course = findCourse(ClassListHelper.getChapters(bean.getClassId(), 0), courseId);
            if (course != null) {
                playCourse(course, bean.getSkuId(), bean.getClassId());
                return;
            }
        }
        // When no cached chapter holds the course, nothing plays and only an error is logged.
        Log.e(TAG, "no course " + courseId);
    }

    /**
     * 把一节课交给视频模块播放：这节课在视频模块里是同一 id 的课程。VideoTransferHelper 按位置转给 VideoHelper，
     * 参数依次为（显示全部小节名、允许缓存、会员课、课程 id、缓存位置、sku、网页类型）。
     * 先登记班级视频的回调：视频模块记下这节课的观看（播放统计）时，它的观看信息成为班级的观看记录并同步
     */
    static void playCourse(final CourseBean course, final int skuId, final int classId) {
        // The callback is registered before playback starts, so the first statistic from the
        // player already finds it. It is keyed by classId and captures course, skuId and classId.
        VideoTransferHelper.setClassVideoTongjiCallback(classId, new VideoTongjiCallback() {
            @Override
            public void onTongji(int dayVideoTime, int allVideoTime, long videoId, long lectureId, int classTypeId) {
                // VideoHelper.videoTongjiCallback 按位置传来（动作、sku、课程 id、讲 id、观看秒数）
                List<UploadBean> watched = videoId == course.getCourseId() ? VideoTransferHelper.getVideoWatchInfo(skuId, course.getCourseId()) : null;
                // Statistics for any other video give null and are ignored. Only the first
                // UploadBean is read.
                if (watched != null && !watched.isEmpty()) {
                    int length = DateUtils.parseDuration(watched.get(0).videoLength);
                    // progress is read as a percentage of the video length. A 600-second video at
                    // "50" gives 600 * 50 / 100 = 300 seconds. progress must parse as an integer,
                    // or Integer.parseInt throws out of the callback.
                    int seconds = length * Integer.parseInt(watched.get(0).progress) / 100;
                    // The stored record is read before the new one is built, so maxProgress can
                    // keep the furthest point reached.
                    VideoRecordingBean before = RecordingHelper.getInstance().getRecord(classId, (int) UserInfo.getStudentId(), course.getCourseId());
                    VideoRecordingBean record = new VideoRecordingBean();
                    record.setClassId(classId);
                    record.setStudentId((int) UserInfo.getStudentId());
                    record.setClassScheduleCourseId(course.getCourseId());
                    record.setCourseId(course.getCourseId());
                    record.setChapterId(course.getChapterId());
                    // Seconds are converted to milliseconds here, so 300 becomes 300000.
                    // maxProgress stays in seconds: a stored 420 with a new 300 keeps 420, and
                    // with no stored record it is just 300.
                    record.setProgress(seconds * 1000L);
                    record.setMaxProgress(before == null ? seconds : Math.max(seconds, before.getMaxProgress()));
                    record.setVideoLength(length);
                    AiClassFrameHelper.updateRecord(Collections.singletonList(record));
                    AiClassFrameHelper.syncCourseRecord();
                }
            }
        });
        try {
            // The class is looked up by name, so this module compiles and runs without the video
            // module. All of these end in the catch: a missing class (ClassNotFoundException), a
            // missing method (NoSuchMethodException), and any exception thrown inside
            // gotoVideoPlay, which arrives wrapped in an InvocationTargetException.
            Class<?> helper = Class.forName("com.evdanix.videotransfer.VideoTransferHelper");
            // The seven parameter types must match gotoVideoPlay exactly, including primitive
            // boolean and int. Any mismatch throws NoSuchMethodException.
            Method method = helper.getMethod("gotoVideoPlay", boolean.class, boolean.class, int.class, int.class, int.class, int.class, int.class);
            // For a static method the invoke target is ignored. The arguments are boxed and then
            // unboxed to the declared primitive types.
            method.invoke(helper, false, false, 0, course.getCourseId(), 0, skuId, 0);
        } catch (Throwable e) {
            Log.e(TAG, "视频模块不可用: " + e);
            ToastHelper.show("视频暂时无法播放");
        }
    }

    /**
     * 离线缓存的课程视频：交给视频模块播放本地文件
     */
    public static void handleOfflineCourseVideoPlay(VideoEvent event, String realPath, String classJson) {
        // A null bean sends sku 0. realPath is used only in the log message.
        ClassListBean bean = new Gson().fromJson(classJson, ClassListBean.class);
        try {
            Class<?> helper = Class.forName("com.evdanix.videotransfer.VideoTransferHelper");
            Method method = helper.getMethod("gotoVideoCache", boolean.class, boolean.class, int.class, int.class, int.class, int.class, int.class);
            // The argument layout is the same as in playCourse, but it calls gotoVideoCache and
            // takes the course id from the event.
            method.invoke(helper, false, false, 0, event.getCourseId(), 0, bean == null ? 0 : bean.getSkuId(), 0);
        } catch (Throwable e) {
            Log.e(TAG, "视频模块不可用: " + e + " " + realPath);
            ToastHelper.show("视频暂时无法播放");
        }
    }

    /**
     * 模考讲评的回放看过，记为这个班级的观看记录
     */
    public static void handleMockToRecord(VideoEvent event) {
        // Unlike the play-statistics path, this saves straight to RecordingHelper and posts only
        // RecordUpdatedEvent. It posts no RefreshCourseListEvent and starts no server sync.
        VideoRecordingBean record = new VideoRecordingBean();
        record.setClassId(event.getClassId());
        record.setStudentId((int) UserInfo.getStudentId());
        record.setClassScheduleCourseId(event.getCourseId());
        record.setCourseId(event.getCourseId());
        record.setChapterId(event.getChapterId());
        record.setProgress(event.getProgress());
        VideoRecordingBean before = RecordingHelper.getInstance().getRecord(event.getClassId(), (int) UserInfo.getStudentId(), event.getCourseId());
        // The event progress is in milliseconds and maxProgress is in seconds. Integer division
        // truncates, so 125500 becomes 125. With a stored maximum of 200, the result stays 200.
        record.setMaxProgress(before == null ? (int) (event.getProgress() / 1000) : Math.max((int) (event.getProgress() / 1000), before.getMaxProgress()));
        record.setVideoLength(event.getVideoLength());
        RecordingHelper.getInstance().saveRecords(Collections.singletonList(record));
        EventBusHelper.post(new RecordUpdatedEvent());
    }

    /**
     * 视频模块的观看记录广播：extra "records" 为记录的 JSON 列表
     */
    public static void handleCourseRecordReceiver(Intent intent) {
        // A null intent or a missing extra does nothing. Otherwise parsing, saving and the events
        // follow updateRecord.
        String json = intent == null ? null : intent.getStringExtra("records");
        if (json != null) {
            updateRecord(json);
        }
    }

    /**
     * 同步观看记录：先上传本地这个学员的，再取回服务端的存下
     */
    public static void syncCourseRecord() {
        final AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        List<VideoRecordingBean> mine = new ArrayList<>();
        for (VideoRecordingBean record : RecordingHelper.getInstance().getAll()) {
            // Only the current student's records are uploaded. If there are none, an empty JSON
            // list is still sent.
            if (record.getStudentId() == UserInfo.getStudentId()) {
                mine.add(record);
            }
        }
        api.uploadClassRecord(UserInfo.getUserId(), new Gson().toJson(mine))
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The download starts only after a successful upload. If the upload fails,
                        // local records are not replaced by the server copy.
                        api.downloadClassRecord(UserInfo.getUserId())
                                .compose(RxSchedulers.<BaseModel<List<VideoRecordingBean>>>compose())
                                .subscribe(new BaseObserver<List<VideoRecordingBean>>() {
                                    @Override
                                    protected void onSuccess(List<VideoRecordingBean> records) {
                                        // A null or empty download leaves the local records as
                                        // they are and posts nothing.
                                        if (records != null && !records.isEmpty()) {
                                            RecordingHelper.getInstance().saveRecords(records);
                                            EventBusHelper.post(new RecordUpdatedEvent());
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 考试保障服务的说明视频（网页）
     */
    public static void jumpInsuranceVideoActivity(String courseName, String userId) {
        ClassJumpHelper.jumpToInsuranceVideo(AppContext.getContext(), courseName, userId);
    }

    /**
     * 班级消息
     */
    public static void jumpMyNewsActivity() {
        ClassJumpHelper.jumpToMyNews(AppContext.getContext());
    }

    private static boolean isEnded(ClassListBean bean) {
        // A class has ended when its type is 6, or when its stop time is positive and already in
        // the past. For example, stop time 1000 with current time 2000 means ended, while stop
        // time 0 never ends the class by time.
        return bean.getType() == 6 || (bean.getClassStopTime() > 0 && bean.getClassStopTime() < TimeHelper.getCurrentTime());
    }

    private static CourseBean findCourse(List<ChapterBean> chapters, int courseId) {
        // Null chapters, or a chapter with a null course list, are skipped. Chapters are searched
        // in order and the first course with the matching id is returned.
        if (chapters == null) {
            return null;
        }
        for (ChapterBean chapter : chapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (CourseBean course : chapter.getCourseList()) {
                if (course.getCourseId() == courseId) {
                    return course;
                }
            }
        }
        return null;
    }
}
