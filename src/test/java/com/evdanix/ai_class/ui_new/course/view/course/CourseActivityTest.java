package com.evdanix.ai_class.ui_new.course.view.course;

import static com.evdanix.ai_class.ClassScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.aiclass.other.HorizontalListView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    private CourseActivity activity;

    @Before
    public void setUp() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        // The class home opens the course list with the class it shows.
        activity = ClassScreens.open(CourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("classBean", ClassScreens.classOf(301)));
        Wait.until(() -> chapters().getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    private HorizontalListView chapters() {
        return activity.findViewById(R.id.hlv_class_base_chapters);
    }

    private View lesson(int position) {
        return row(activity.findViewById(R.id.rv_class_base_courses), position);
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLessonsCoursewareDownloadsOnceAndThenOpens() throws Exception {
        tap(lesson(0), R.id.rl_course_ware);
        assertEquals("开始下载课件", ShadowToast.getTextOfLatestToast());
        TextDownBeanDao dao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        Wait.until(() -> {
            List<TextDownBean> done = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(3011)).list();
            return !done.isEmpty() && done.get(0).getDownState() == 1;
        });
        String path = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(3011)).unique().getFilePath();
        assertTrue(new File(path).length() > 0);

        tap(lesson(0), R.id.rl_course_ware);
        assertEquals(path, ClassScreens.nextStarted("page.61569").getStringExtra("filePath"));
    }
}
