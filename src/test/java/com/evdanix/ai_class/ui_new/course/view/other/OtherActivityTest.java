/*
 * Follows the path from a class's course list to auditing another class of the same type.
 * CourseActivity hosts OtherClassDialogNew for class 301, and a tap on the single listed class
 * starts OtherActivity, which loads its own lessons. The first lesson name differs from class
 * 301's own first lesson, tying the audit screen to the chosen class.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassDialogNew;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    @Test
    public void anotherClassOfTheSameTypeOpensForAuditWithItsOwnChapters() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        ClassListBean bean = ClassScreens.classOf(301);
        CourseActivity host = ClassScreens.open(CourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("classBean", bean));
        // The class home offers the other classes of its class type in this dialog.
        OtherClassDialogNew dialog = OtherClassDialogNew.newInstance().setClassListBean(bean);
        dialog.show(host.getSupportFragmentManager(), null);
        // Dialog views are created when queued fragment transactions run, so the looper is idled
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView classes = dialog.getView().findViewById(R.id.listView);
        Wait.until(() -> classes.getAdapter().getCount() == 1);
        // Clicking the view the adapter builds for row 0 selects the only class offered.
        classes.getAdapter().getView(0, null, classes).performClick();

        OtherActivity audit = ClassScreens.open(OtherActivity.class, ClassScreens.nextStarted(OtherActivity.class.getName()));
        RecyclerView lessons = audit.findViewById(R.id.rv_class_base_courses);
        // Waiting for two lessons avoids reading a row before the chosen class's list has filled.
        Wait.until(() -> lessons.getAdapter().getItemCount() == 2);
        assertEquals("会计基本假设", ((TextView) ClassScreens.row(lessons, 0).findViewById(R.id.tv_lesson_name)).getText().toString());
    }
}
