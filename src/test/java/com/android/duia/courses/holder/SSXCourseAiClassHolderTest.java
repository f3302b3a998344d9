/*
 * Checks one reused row holder against three class beans parsed from JSON: a class with a lesson
 * today, a class whose lesson is over, and an expired class. The same holder and itemView are
 * rebound each time, so the test also shows that text from an earlier bind does not leak into a
 * later one. Clicks are checked through Robolectric. The first row must start a screen that
 * carries the class, and the expired row must only show a toast.
 */
package com.android.duia.courses.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.duia.courses.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: a row of my classes shows the class's lesson and progress and hands the class to the classes
 * module (AiClassFrameHelper.jumpAiClassActivity); an expired class does not open.
 */
@RunWith(RobolectricTestRunner.class)
public class SSXCourseAiClassHolderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aLiveClassShowsTodaysLessonAndAnExpiredOneOnlySaysSo() {
        // The lesson window is built from the current time, running from start to start + 3600000
        // ms, which is one hour.
        long start = System.currentTimeMillis();
        ClassListBean live = new Gson().fromJson("{classId:71, classTypeTitle:'初级会计 全程班', type:1, process:45,"
                + "hasTodayCourse:true, todayCourseStatus:2, todayCourseName:'第3讲 会计要素', todayCourseStartTime:" + start
                + ", todayCourseEndTime:" + (start + 3600000) + ", teacherInfo:[{teacherName:'王老师'},{teacherName:''}]}", ClassListBean.class);
        SSXCourseAiClassHolder holder = SSXCourseAiClassHolder.Companion.newInstance(app);
        holder.update(live, 0, 2);
        View row = holder.itemView;
        assertEquals("初级会计 全程班", text(row, R.id.tv_class_type_title));
        assertEquals("第3讲 会计要素", text(row, R.id.tv_course_name));
        assertEquals("授课进度", text(row, R.id.tv_progress_tip));
        assertEquals("45%", text(row, R.id.ssx_course_tv_pb_percent));
        // The row must show the fixed text 知行课堂老师 rather than the first teacher's name, and the
        // second, empty-named teacher must leave tv_teacher_name2 hidden.
        assertEquals("知行课堂老师", text(row, R.id.tv_teacher_name1));
        assertEquals(View.GONE, row.findViewById(R.id.tv_teacher_name2).getVisibility());
        // The action icon is identified by the resource id its drawable was created from, which
        // must be ssx_course_class_living.
        assertEquals(R.drawable.ssx_course_class_living,
                shadowOf(((ImageView) row.findViewById(R.id.ssx_course_iv_action)).getDrawable()).getCreatedFromResId());
        row.performClick();
        // getNextStartedActivity takes the intent Robolectric recorded for the click, and its
        // classBean must carry classId 71.
        Intent classScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(71, ((ClassListBean) classScreen.getParcelableExtra("classBean")).getClassId());

        // Rebound to a class whose lesson today is over with none next, the row keeps no earlier lesson.
        holder.update(new Gson().fromJson("{classId:73, type:1, hasTodayCourse:true, todayCourseStatus:3}", ClassListBean.class), 1, 2);
        assertEquals("", text(row, R.id.tv_course_name));

        // This bean has type 6 and no today fields. The row must say the class is expired and hide
        // the action icon.
        ClassListBean expired = new Gson().fromJson("{classId:72, classTypeTitle:'初级会计 无忧班', type:6}", ClassListBean.class);
        holder.update(expired, 1, 2);
        assertEquals("班级已过期", text(row, R.id.tv_course_name));
        assertEquals(View.GONE, row.findViewById(R.id.ssx_course_iv_action).getVisibility());
        row.performClick();
        assertEquals("该课程已过期", ShadowToast.getTextOfLatestToast());
        // Null means the click started nothing, because the live row's intent was already taken
        // off the queue above.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
