/*
 * Drives CourseHomeActivity as jumpAiClassActivity opens it for class 301, and the screens reached
 * from it. These are the course list and player, the homework list, textbook, consult and mock
 * exam entries, notices, agreements, service applications and closing study. openHome signs in and
 * builds the started home, while the helpers read views and fragments through Wait.until instead
 * of fixed delays. Several tests sign in as different students of the same class to show that
 * orders, end dates, progress and service status belong to each student. Watch progress runs from
 * the player through RecordingHelper to AiClassApi.getChapters, and comes back after a fresh
 * login.
 */
package com.evdanix.ai_class.ui_new.course_home;

import static com.evdanix.ai_class.ClassScreens.nextStarted;
import static com.evdanix.ai_class.ClassScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.NoticeDialog;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.RecordingHelper;
import com.evdanix.ai_class.ui.aiclass.other.HorizontalListView;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.work.WorkActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.VideoTesting;
import com.evdanix.video.db.UserVideoInfoDao;
import com.sobot.chat.SobotApi;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import support.Wait;

/** A normal class as the courses tab's class row opens it: its home, and what the home opens. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openHome; tests that never call it leave it null.
     */
    private CourseHomeActivity home;

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    /**
     * Builds the home from the intent the jump started, so it sees the extras the jump put there.
     */
    private void openHome(int userId, int studentId, String name) throws Exception {
        ClassScreens.signIn(userId, studentId, name);
        AiClassFrameHelper.jumpAiClassActivity(app, ClassScreens.classOf(301));
        home = ClassScreens.open(CourseHomeActivity.class, nextStarted(CourseHomeActivity.class.getName()));
    }

    /** A row of the home's list (0 learn, 1 functions, 2 mock, 4 services, 6 agreements once loaded). */
    private View homeRow(int position) {
        return row(home.findViewById(R.id.rlv_course_home), position);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the fragment manager until a fragment of the given type has a view. The one-element
     * array lets the lambda hand the match out, and a later match in the list replaces an earlier
     * one.
     */
    private <T extends Fragment> T shown(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        Wait.until(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aClassOpensOnItsHomeWhereABoughtLessonPlaysInThePlayerAndAnUnboughtOneShowsItsPrompt() throws Exception {
        VideoTesting.forgetEarlierApplications();
        openHome(1001, 5001, "会计小王");
        View agreementsTab = home.findViewById(R.id.tv_title_anchor_4);
        // Waiting for the agreements anchor to appear means the home's data has arrived before the
        // title tip is read.
        Wait.until(() -> agreementsTab.getVisibility() == View.VISIBLE);
        assertEquals("质保期至2100-01-01", text(home.getWindow().getDecorView(), R.id.tv_title_tip));
        View expiryTip = home.findViewById(R.id.iv_title_tip);
        Wait.until(() -> expiryTip.getVisibility() == View.VISIBLE);   // extendable yearly
        tap(expiryTip);
        View expiry = shown(ClassExpireDateDialog.class).getView();
        assertEquals("直播课至2099-01-01结课", text(expiry, R.id.tv_class_end));
        assertEquals("质保期至2100-01-01,到期符合条件可逐年延期至2101-01-01", text(expiry, R.id.tv_expire_date));

        tap(homeRow(0).findViewById(R.id.v_main_course_bg));
        CourseActivity course = ClassScreens.open(CourseActivity.class, nextStarted(CourseActivity.class.getName()));
        HorizontalListView chapters = course.findViewById(R.id.hlv_class_base_chapters);
        Wait.until(() -> chapters.getAdapter().getCount() == 2);
        RecyclerView lessons = course.findViewById(R.id.rv_class_base_courses);
        assertEquals(3, lessons.getAdapter().getItemCount());   // 第一章 is bought: two lessons and the footer
        View live = row(lessons, 1);
        assertEquals("未开始", text(live, R.id.tv_class_type));
        tap(live.findViewById(R.id.rl_content_layout));
        // A lesson that has not started shows a toast instead of opening the player.
        assertEquals("还没有开课哦", ShadowToast.getTextOfLatestToast());

        View replay = row(lessons, 0);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.rl_play).getVisibility());
        tap(replay.findViewById(R.id.rl_content_layout));
        VideoPlayActivity player = ClassScreens.open(VideoPlayActivity.class, nextStarted(VideoPlayActivity.class.getName()));
        // The player fills its lectures asynchronously, and exactly one lecture is expected for
        // this lesson.
        Wait.until(() -> player.videoPager.lectures.size() == 1);
        assertEquals("会计概述", player.videoPager.lectures.get(0).getLectureName());
        VideoTesting.tapLecture(player, 0);
        ShadowVideoView video = shadowOf(player.mVideoView);
        Wait.until(() -> video.getVideoPath() != null);
        // The path names lecture 50011, so the tapped lecture is the one loaded into the video
        // view.
        assertTrue(video.getVideoPath().contains("lectureId=50011"));

        // performItemClick with position 1 selects the second chapter as a tap would, with no view
        // needed.
        chapters.performItemClick(null, 1, 1);
        assertEquals(4, lessons.getAdapter().getItemCount());   // 第二章 is not bought: a buy entry first
        View unbought = row(lessons, 1);
        assertEquals(View.GONE, unbought.findViewById(R.id.rl_play).getVisibility());
        tap(unbought.findViewById(R.id.rl_content_layout));
        assertEquals("升级班型后才能观看", ShadowToast.getTextOfLatestToast());
        // No started activity after the toast shows the unbought lesson is blocked instead of
        // opening a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(row(lessons, 2).findViewById(R.id.rl_content_layout));   // its trial lesson is unlocked
        nextStarted(VideoPlayActivity.class.getName());
        // The player's saved info names course 3022, the trial lesson, so the tap started that
        // lesson and not another.
        assertEquals(3022, UserVideoInfoDao.getInstance().getUserVideoInfo(app).getCourseId());
        tap(row(lessons, 0).findViewById(R.id.rl_buy));
        // Row 0 is the buy entry, and its buy button opens the goods page for skuId 5.
        assertTrue(nextStarted(QueryResultWebActivity.class.getName()).getStringExtra("url").contains("goods/list?skuId=5"));
    }

    @Test
    public void aLessonWatchedInThePlayerShowsItsShareAndComesBackFromTheServerAfterLoggingInAgain() throws Exception {
        VideoTesting.forgetEarlierApplications();
        openHome(1009, 5009, "一键登录");
        tap(homeRow(0).findViewById(R.id.v_main_course_bg));
        // Built with a controller instead of ClassScreens.open, so the test can pause, stop and
        // restart this screen around the player.
        ActivityController<CourseActivity> course = Robolectric.buildActivity(CourseActivity.class, nextStarted(CourseActivity.class.getName())).setup();
        RecyclerView lessons = course.get().findViewById(R.id.rv_class_base_courses);
        Wait.until(() -> lessons.getAdapter().getItemCount() == 3);
        assertEquals("0%", text(row(lessons, 0), R.id.tv_progress));

        // 会计概述 played to 30 s of 120, then back to the lesson list.
        tap(row(lessons, 0).findViewById(R.id.rl_content_layout));
        // Stopping the list first matches leaving it for the player, so restarting it later
        // returns to it as a user would.
        course.pause().stop();
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, nextStarted(VideoPlayActivity.class.getName())).setup();
        Wait.until(() -> player.get().videoPager.lectures.size() == 1);
        VideoTesting.tapLecture(player.get(), 0);
        ShadowVideoView video = shadowOf(player.get().mVideoView);
        Wait.until(() -> video.getVideoPath() != null);
        // A 120000 ms duration and a seek to 30000 ms give 30 of 120 seconds, which is the 25%
        // checked below.
        video.setDuration(120000);
        player.get().mVideoView.seekTo(30000);
        // The player is fully torn down before the list resumes, so whatever it saves on the way
        // out is in place when the list reloads.
        player.pause().stop().destroy();
        course.restart().resume();
        Wait.until(() -> "25%".equals(text(row(lessons, 0), R.id.tv_progress)));
        AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        // The server reports 25 too, so the record has left the device, which the clean-install
        // step below depends on.
        Wait.until(() -> "25".equals(api.getChapters(1009, 301, 7009, 5009, 0, 0).blockingFirst().getResInfo().get(0).getCourseList().get(0).getWatchProgress()));

        // A clean install: no class records until logging in fetches them again.
        course.pause().stop().destroy();
        ClassScreens.closeAll();
        // Clearing these preferences is the clean-install step, so the record must come back from
        // the server and not from local storage.
        app.getSharedPreferences("ai_class_recording", 0).edit().clear().commit();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1009);
        user.setStudentId(5009);
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        // The loginSuccess broadcast is limited to this package and is what triggers the records
        // to be fetched again.
        app.sendBroadcast(new Intent(app.getPackageName() + ".loginSuccess").setPackage(app.getPackageName()));
        Wait.until(() -> RecordingHelper.getInstance().getRecord(301, 5009, 3011) != null);
        // 30 matches the seconds played above: 25% of 120.
        assertEquals(30, RecordingHelper.getInstance().getRecord(301, 5009, 3011).getMaxProgress());
    }

    @Test
    public void theHomeworkListOpensAnUnboughtChapterWithItsBuyEntryFirst() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        // Opened directly with class 301, without going through the home.
        WorkActivity work = ClassScreens.open(WorkActivity.class, new Intent(app, WorkActivity.class).putExtra("classBean", ClassScreens.classOf(301)));
        HorizontalListView chapters = work.findViewById(R.id.hlv_class_base_chapters);
        Wait.until(() -> chapters.getAdapter().getCount() == 2);
        // Selects the second chapter, which is not bought.
        chapters.performItemClick(null, 1, 1);
        RecyclerView lessons = work.findViewById(R.id.rv_class_base_courses);
        assertEquals(4, lessons.getAdapter().getItemCount());   // the buy entry, two lessons, the footer
        // Row 1 is the first lesson of the chapter, because the buy entry takes row 0.
        assertEquals("货币资金", text(row(lessons, 1), R.id.tv_lesson_name));
        tap(row(lessons, 0).findViewById(R.id.rl_buy));
        assertTrue(nextStarted(QueryResultWebActivity.class.getName()).getStringExtra("url").contains("goods/list?skuId=5"));
    }

    /** The student's class 301, once the homework list shows the student's state of 会计概述. */
    private ClassListBean homework(int userId, int studentId, String state) throws Exception {
        ClassScreens.signIn(userId, studentId, "学员");
        ClassListBean mine = ClassScreens.classOf(301);
        WorkActivity work = ClassScreens.open(WorkActivity.class, new Intent(app, WorkActivity.class).putExtra("classBean", mine));
        RecyclerView lessons = work.findViewById(R.id.rv_class_base_courses);
        // Waits for both the row count and the first row's state, since the state text can change
        // after the rows appear.
        Wait.until(() -> lessons.getAdapter().getItemCount() == 3 && state.equals(text(row(lessons, 0), R.id.tv_progress)));
        return mine;
    }

    @Test
    public void twoStudentsOfTheClassHaveTheirOwnHomeworkOrderEndDateAndServiceStatus() throws Exception {
        AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        ClassListBean first = homework(1001, 5001, "正确率85%");   // handed in
        // Order id and end date come from the class data of whoever signed in, so the same class
        // 301 gives each student different values.
        assertEquals(9001, first.getOrderId());
        assertEquals("2099-01-01", DateUtils.formatDate(first.getClassStudentStopTime()));
        assertEquals(0, api.getServices(301, 7001, 1001).blockingFirst().getResInfo().get(0).getStatus());
        ClassListBean second = homework(1006, 5006, "未做题");
        assertEquals(9004, second.getOrderId());
        assertEquals("2098-07-01", DateUtils.formatDate(second.getClassStudentStopTime()));
        assertEquals(1, api.getServices(301, 7007, 1006).blockingFirst().getResInfo().get(0).getStatus());   // 申请退班 waits
        assertEquals(0, api.getServices(301, 7007, 1003).blockingFirst().getResInfo().get(0).getStatus());   // not a member
    }

    @Test
    public void theHomeOpensTheQuestionBankTextbookConsultAndMockExamWithItsCourseware() throws Exception {
        openHome(1001, 5001, "会计小王");
        // The first function entry opens an outside VIEW intent, checked only by the end of its
        // data URI.
        tap(homeRow(1).findViewById(R.id.v_replace_first));
        assertTrue(nextStarted("VIEW").getData().toString().endsWith(":8888/home"));
        tap(homeRow(1).findViewById(R.id.v_replace_four));
        TextbookActivity textbook = ClassScreens.open(TextbookActivity.class, nextStarted(TextbookActivity.class.getName()));
        RecyclerView books = textbook.findViewById(R.id.rv_textbook);
        Wait.until(() -> books.getAdapter().getItemCount() == 1);
        assertEquals("初级会计实务（讲义）", text(row(books, 0), R.id.tv_textbook_name));
        tap(homeRow(0).findViewById(R.id.v_zx_bg));
        // The consult entry opens a chat session asynchronously, and its app key shows which
        // session was started.
        Wait.until(() -> SobotApi.getCurrentSession() != null);
        assertEquals("sobot-kjz", SobotApi.getCurrentSession().getAppKey());

        RecyclerView list = home.findViewById(R.id.rlv_course_home);
        Wait.until(() -> list.getAdapter().getItemViewType(2) == 3);   // the class's mock exam, handed in
        View mock = homeRow(2);
        assertEquals("86.5", text(mock, R.id.tv_mock_score_num));
        tap(mock.findViewById(R.id.v_exam_click));
        // The exam tap opens a VIEW intent that carries the mock paper id under QBANK_PRIMARY_KEY.
        assertEquals("mp-401", nextStarted("VIEW").getStringExtra("QBANK_PRIMARY_KEY"));
        tap(mock.findViewById(R.id.v_mock_video_1));
        // The first courseware tap asks before downloading, and confirming with the right button
        // starts the download.
        tap(shown(TwoBtTitleDialog.class).getView().findViewById(R.id.tv_dialog_right));
        TextDownBeanDao dao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        TextDownBean[] courseware = new TextDownBean[1];
        // Polls for the courseware row with DownType 2 and course 401; the array carries the match
        // out of the lambda for the later path check.
        Wait.until(() -> (courseware[0] = dao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(2),
                TextDownBeanDao.Properties.CourseId.eq(401)).unique()) != null && courseware[0].getDownState() == 1);
        tap(homeRow(2).findViewById(R.id.v_mock_video_1));   // downloaded: it opens
        String path = nextStarted("page.61569").getStringExtra("filePath");
        assertEquals(courseware[0].getFilePath(), path);
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void theHomeShowsANoticeOnceAndOpensAgreementsApplicationsAndClosing() throws Exception {
        openHome(1002, 5002, "备考小李");
        assertEquals("本周六晚 19:00 直播答疑，请准时参加。", text(shown(NoticeDialog.class).getView(), R.id.tv_dialog_content));
        AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        // Once shown, the server returns no notice for this student, so the notice does not show
        // again on the next open.
        Wait.until(() -> api.getNewNotice(301, 1002).blockingFirst().getResInfo() == null);

        RecyclerView list = home.findViewById(R.id.rlv_course_home);
        // Eight rows means the agreements row at position 6 has loaded.
        Wait.until(() -> list.getAdapter().getItemCount() == 8);
        // The first agreement opens the insurance page with this student's order 9003 and
        // classStudentId 7006.
        tap(row(homeRow(6).findViewById(R.id.rlv_tcp), 0));
        assertTrue(nextStarted(QueryResultWebActivity.class.getName()).getStringExtra("url")
                .contains("agreement/insurance?classId=301&orderId=9003&classStudentId=7006"));
        // The services come with their own request.
        Wait.until(() -> ((RecyclerView) homeRow(4).findViewById(R.id.rlv_service_subject)).getAdapter().getItemCount() == 5);
        RecyclerView services = homeRow(4).findViewById(R.id.rlv_service_subject);
        String[] applications = {"type=3", "type=2", "type=1"};   // 退班, 重修, 转班
        // Rows 0 to 2 are applications, and each one opens class/apply with its own type value.
        for (int i = 0; i < applications.length; i++) {
            tap(row(services, i));
            Intent page = nextStarted(QueryResultWebActivity.class.getName());
            assertTrue(page.getStringExtra("url").contains("class/apply?" + applications[i] + "&classId=301&classStudentId=7006"));
        }

        assertEquals("关闭学习", text(row(services, 3), R.id.tv_course_service_name));
        tap(row(services, 3));
        // Closing study asks for confirmation; the right button confirms, after which the home
        // finishes.
        tap(shown(TwoBtContentDialog.class).getView().findViewById(R.id.tv_dialog_right));
        Wait.until(home::isFinishing);
        assertEquals("已关闭学习", ShadowToast.getTextOfLatestToast());
        // The server's class list for this student no longer contains class 301.
        assertTrue(api.getClassList(1002, 5002).blockingFirst().getResInfo().stream().noneMatch(c -> c.getClassId() == 301));
    }
}
