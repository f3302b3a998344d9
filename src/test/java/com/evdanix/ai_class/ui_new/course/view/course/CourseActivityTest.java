/*
 * Exercises CourseActivity opened directly with class 301 as its classBean extra. setUp signs in
 * one student and waits for two chapters before any test runs, and openAs can reopen the screen as
 * another student after closeAll. One test follows a lesson's courseware from the first tap to the
 * second. The first tap starts a download recorded in the TextDownBean table, and the second opens
 * the stored file. The other test checks that watch progress is kept per student, both on screen
 * and through AiClassApi.getChapters after a record is synced.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import static com.evdanix.ai_class.ClassScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui.aiclass.other.HorizontalListView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    private CourseActivity activity;

    @Before
    public void setUp() throws Exception {
        openAs(1001, 5001, "会计小王");
    }

    private void openAs(int userId, int studentId, String name) throws Exception {
        ClassScreens.signIn(userId, studentId, name);
        // The class home opens the course list with the class it shows.
        activity = ClassScreens.open(CourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("classBean", ClassScreens.classOf(301)));
        // Waiting on the chapter count keeps every test from touching lesson rows before the
        // chapter data has loaded.
        Wait.until(() -> chapters().getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    private HorizontalListView chapters() {
        return activity.findViewById(R.id.hlv_class_base_chapters);
    }

    /**
     * Looks the row up on every call instead of caching it, so callers read the view currently at
     * that position.
     */
    private View lesson(int position) {
        return row(activity.findViewById(R.id.rv_class_base_courses), position);
    }

    private String watched(int position) {
        return ((TextView) lesson(position).findViewById(R.id.tv_progress)).getText().toString();
    }

    /**
     * Idling the main looper after the click lets work the click posted to the main thread run
     * before the caller asserts on it.
     */
    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLessonsCoursewareDownloadsOnceAndThenOpens() throws Exception {
        tap(lesson(0), R.id.rl_course_ware);
        assertEquals("开始下载课件", ShadowToast.getTextOfLatestToast());
        TextDownBeanDao dao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        // The download finishes in the background; the loop polls until a row for course 3011
        // exists and its downState is 1, the value this test treats as finished.
        Wait.until(() -> {
            List<TextDownBean> done = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(3011)).list();
            return !done.isEmpty() && done.get(0).getDownState() == 1;
        });
        String path = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(3011)).unique().getFilePath();
        // A non-empty file at the recorded path shows bytes were written, not only a database row.
        assertTrue(new File(path).length() > 0);

        // The second tap on the same row must open the file instead of downloading again, and the
        // started intent carries the same path under filePath.
        tap(lesson(0), R.id.rl_course_ware);
        assertEquals(path, ClassScreens.nextStarted("page.61569").getStringExtra("filePath"));
    }

    @Test
    public void eachStudentSeesTheirOwnWatchingAndTheirWatchRecordsChangeOnlyTheirs() throws Exception {
        assertEquals("40%", watched(0));   // 会计概述 as 1001's watch records cover it
        // Closing first keeps the earlier screen out of the way before the second student's list
        // is opened.
        ClassScreens.closeAll();
        openAs(1006, 5006, "微信学员");
        // The same lesson shows 60% for the other student, so progress is not shared across
        // members of one class.
        Wait.until(() -> "60%".equals(watched(0)));

        // 1006 watches on to 108 s of 120: the class module keeps the record and syncs it.
        VideoRecordingBean record = new VideoRecordingBean();
        record.setClassId(301);
        record.setStudentId(5006);
        record.setClassScheduleCourseId(3011);
        record.setCourseId(3011);
        // 108 of 120 seconds is 90%, the value the server is then expected to report for this
        // student.
        record.setMaxProgress(108);
        record.setVideoLength(120);
        AiClassFrameHelper.updateRecord(Collections.singletonList(record));
        // The record is stored before the sync, so the sync has it to send.
        AiClassFrameHelper.syncCourseRecord();
        AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        Wait.until(() -> "90".equals(api.getChapters(1006, 301, 7007, 5006, 0, 0).blockingFirst().getResInfo().get(0).getCourseList().get(0).getWatchProgress()));
        // Reading the first student's progress after the sync checks that the other student's
        // record left it at 40.
        assertEquals("40", api.getChapters(1001, 301, 7001, 5001, 0, 0).blockingFirst().getResInfo().get(0).getCourseList().get(0).getWatchProgress());
    }
}
