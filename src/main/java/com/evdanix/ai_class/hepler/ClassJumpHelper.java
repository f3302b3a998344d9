/*
 * Opens class-related web pages in QueryResultWebActivity and dispatches the actions on a
 * course-list entry. Every page goes through open, which joins an environment-dependent base URL
 * with a path, appends key/value query pairs and always the current userId, and passes the URL and
 * title as extras. handleChapterPlay works out the effective class id, then hands playback to
 * AiClassHelper and homework and recitation to AnswerHelper. Courseware goes to openCourseware,
 * which checks the local download table before queueing a new PDF download.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui.textdown.utils.TextDownUtils;
import com.evdanix.qbank_transfer.QbankTransfer;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.UrlHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.user.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 班级的网页：详情、公告、协议、申请转班/重修/退班、课程表、评价、投诉、奖学金、预约分班与支付，都在网页页面中打开。
 */
public class ClassJumpHelper {
    /**
     * Both bases end in a slash, so paths are appended without one.
     */
    private static final String H5_RELEASE = "https://ketang.classhub.example/";
    private static final String H5_TEST = "http://ketang.test.classhub.example/";

    /**
     * Only an ENVIRONMENT equal to "release", ignoring case, selects the release host; any other
     * value goes to the test host. It is package-private so MiniProjectHelper can build its share
     * link from the same base.
     */
    static String h5(String path) {
        return ("release".equalsIgnoreCase(UrlHelper.ENVIRONMENT) ? H5_RELEASE : H5_TEST) + path;
    }

    /**
     * params are read as key, value pairs, and the loop stops when no value follows, so a trailing
     * odd key is dropped: ("classId","5","skuId") yields only classId=5. userId is always appended
     * last, after the caller's pairs.
     */
    private static void open(Context context, String title, String path, String... params) {
        Uri.Builder builder = Uri.parse(h5(path)).buildUpon();
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        builder.appendQueryParameter("userId", String.valueOf(UserInfo.getUserId()));
        Intent intent = new Intent(context, QueryResultWebActivity.class);
        intent.putExtra("url", builder.build().toString());
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; from
        // an Activity the page joins the current task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpToClassDetail(Context context, String classTypeId, String classId, String skuId) {
        open(context, "课程须知", "class/detail", "classTypeId", classTypeId, "classId", classId, "skuId", skuId);
    }

    public static void jumpClassNotice(Context context, String classId) {
        open(context, "班级公告", "class/notice", "classId", classId);
    }

    public static void jumpToNoticeDetail(Context context, String noticeId, String studentId, String classId) {
        open(context, "班级公告", "class/notice/detail", "noticeId", noticeId, "studentId", studentId, "classId", classId);
    }

    public static void jumpToSafeguardsAgreement(Context context, String classId, String orderId, String classStudentId) {
        open(context, "保险协议", "agreement/insurance", "classId", classId, "orderId", orderId, "classStudentId", classStudentId);
    }

    public static void jumpToClassAgreement(Context context, String classId, String orderId, String classStudentId) {
        open(context, "课程协议", "agreement/course", "classId", classId, "orderId", orderId, "classStudentId", classStudentId);
    }

    public static void jumpClassTypeAgreement(Context context, String classTypeId, String classStudentId) {
        open(context, "班型协议", "agreement/classType", "classTypeId", classTypeId, "classStudentId", classStudentId);
    }

    /**
     * 申请页：type 1 转班，2 重修，3 退班
     */
    public static void jumpToApplyPage(Context context, int type, int classId, long classStudentId) {
        // Any type other than 1 or 2 gets the withdrawal title, while the raw type number is still
        // sent to the page.
        open(context, type == 1 ? "申请转班" : type == 2 ? "申请重修" : "申请退班", "class/apply",
                "type", String.valueOf(type), "classId", String.valueOf(classId), "classStudentId", String.valueOf(classStudentId));
    }

    /**
     * 订单支付页：type 3 为重修订单
     */
    public static void jumpToPay(Context context, String type, String orderId) {
        open(context, "支付", "order/pay", "type", type, "orderId", orderId);
    }

    public static void jumpToClassSchedule(Context context, String classTypeId, String classId, String classStudentId) {
        open(context, "课程表", "class/schedule", "classTypeId", classTypeId, "classId", classId, "classStudentId", classStudentId);
    }

    public static void jumpToComplaint(Context context, String classId) {
        open(context, "投诉建议", "class/complaint", "classId", classId);
    }

    public static void jumpToEvaluate(Context context, String classTypeId, String classId, String classStudentId) {
        open(context, "课程评价", "class/evaluate", "classTypeId", classTypeId, "classId", classId, "classStudentId", classStudentId);
    }

    public static void jumpToScholarship(Context context, String classTypeId, String classStudentId) {
        open(context, "奖学金", "class/scholarship", "classTypeId", classTypeId, "classStudentId", classStudentId);
    }

    /**
     * 预约分班
     */
    public static void toOrderPlacement(Context context, String classStudentId) {
        open(context, "预约分班", "interview/appoint", "classStudentId", classStudentId);
    }

    /**
     * 已预约的分班详情
     */
    public static void toOrderDetail(Context context, String classStudentId) {
        open(context, "预约详情", "interview/detail", "classStudentId", classStudentId);
    }

    /**
     * 考试保障服务的说明视频
     */
    public static void jumpToInsuranceVideo(Context context, String courseName, String userId) {
        open(context, courseName, "insurance/video", "courseName", courseName);
    }

    /**
     * 班级消息
     */
    public static void jumpToMyNews(Context context) {
        open(context, "消息", "class/message");
    }

    /**
     * 班级学习排行榜
     */
    public static void jumpToRankList(Context context, String classId) {
        open(context, "学习排行", "class/rank", "classId", classId);
    }

    /**
     * 购买课程（商品页）
     */
    public static void jumpToGoodsList(Context context, int skuId) {
        open(context, "购买课程", "goods/list", "skuId", String.valueOf(skuId));
    }

    /**
     * 课程列表上的操作：0 播放（交给视频模块），1 课件（已下载的打开，没有的下载），2 作业，3 背诵，4 购买本章
     */
    public static void handleChapterPlay(Context context, ChapterPlayEvent event, LearnParamBean learnParam) {
        ChapterBean chapter = event.getChapter();
        CourseBean course = event.getCourse();
        // A non-zero audit class id takes precedence: audit 0 with class 12 gives 12, and audit 30
        // with class 12 gives 30. This id is used for the cache, the qbank params and the
        // courseware lookup.
        int classId = learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId();
        // Buying is checked before the course null check, so it works for entries that have no
        // course.
        if (event.getType() == 4) {
            jumpToGoodsList(context, learnParam.getSkuId());
            return;
        }
        if (course == null) {
            return;
        }
        // Values stay typed here; AnswerHelper.putParams turns them into string extras. A missing
        // chapter is sent as chapter id 0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("courseId", course.getCourseId());
        params.put("chapterId", chapter == null ? 0 : chapter.getChapterId());
        switch (event.getType()) {
            case 0:
                // The last-course cache is written before AiClassHelper.playCourse is called, with
                // chapter 0 when there is no chapter.
                CacheHelper.saveLastCourse(classId, chapter == null ? 0 : chapter.getChapterId(), course.getCourseId());
                AiClassHelper.playCourse(course, learnParam.getSkuId(), classId);
                break;
            case 1:
                openCourseware(context, course, chapter, learnParam, classId);
                break;
            case 2:
                // A non-empty doTestPaperId wins over testPaperId. aiStatus 1 selects the AI qbank
                // type and anything else the normal type, always with paper mode 0.
                String paperId = CommonUtils.isNotEmpty(course.getDoTestPaperId()) ? course.getDoTestPaperId() : course.getTestPaperId();
                AnswerHelper.startQbank(context, course.getAiStatus() == 1 ? QbankTransfer.QbankType.INSTANCE.getAiType()
                        : QbankTransfer.QbankType.INSTANCE.getType(), QbankTransfer.QbankSource.source(), paperId, 0, params);
                break;
            case 3:
                // Recitation always uses the AI qbank type with paper mode 3 and the course's
                // testPaperId.
                AnswerHelper.startQbank(context, QbankTransfer.QbankType.INSTANCE.getAiType(), QbankTransfer.QbankSource.source(),
                        course.getTestPaperId(), 3, params);
                break;
            default:
                break;
        }
    }

    /**
     * 课件：下载完的打开，下载中的提示，没有的开始下载
     */
    private static void openCourseware(Context context, CourseBean course, ChapterBean chapter, LearnParamBean learnParam, int classId) {
        // Download records are matched by class id and course id only, and only the first match is
        // considered.
        List<TextDownBean> downloads = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.CourseId.eq(course.getCourseId())).list();
        if (!downloads.isEmpty()) {
            TextDownBean bean = downloads.get(0);
            // Down state 1 opens the stored file in the viewer intent created by IntentHelper. Any
            // other state only shows the downloading toast, and no new task is queued while a
            // record exists.
            if (bean.getDownState() == 1) {
                Intent intent = IntentHelper.createIntent(61569, null);
                intent.putExtra("fileName", bean.getFileName());
                intent.putExtra("source", 2);
                intent.putExtra("filePath", bean.getFilePath());
                // No NEW_TASK flag is added on this path, so context is expected to be an
                // Activity.
                context.startActivity(intent);
            } else {
                ToastHelper.show("下载中");
            }
            return;
        }
        // A course without a PDF URL gets a toast and no download record.
        if (!CommonUtils.isNotEmpty(course.getPdfUrl())) {
            ToastHelper.show("本节课没有课件");
            return;
        }
        TextDownBean bean = new TextDownBean();
        bean.setFileName(course.getCourseName());
        bean.setDownloadUrl(TextDownUtils.buildDownloadUrl(course.getPdfUrl()));
        // The file name comes from the class and course ids, so class 12 and course 345 give
        // 12_345.pdf in the download directory; the same pair always maps to the same file.
        bean.setFilePath(TextDownUtils.getDownloadDir(context) + File.separator + classId + "_" + course.getCourseId() + ".pdf");
        bean.setDownType(0);
        bean.setClassId(classId);
        bean.setClassTypeId(learnParam.getClassTypeId());
        bean.setClassNo(learnParam.getClassNo());
        bean.setClassTypeTitle(learnParam.getClassName());
        bean.setCoverUrl(learnParam.getClassImg());
        bean.setChapterId(chapter == null ? 0 : chapter.getChapterId());
        bean.setChapterName(chapter == null ? "" : chapter.getChapterName());
        bean.setCourseId(course.getCourseId());
        bean.setSkuId(learnParam.getSkuId());
        // addTask hands the filled record to DownloadManager, and the toast only reports that the
        // task was queued.
        DownloadManager.getInstance().addTask(bean);
        ToastHelper.show("开始下载课件");
    }
}
