/*
 * Checks that AiClassFrameHelper.jumpAiClassActivity handles classes differently by their state.
 * Class 304 is refused with a toast and starts no screen. Class 303 lands on AppointmentActivity,
 * whose bottom button opens the appointment web page for this student. tearDown calls
 * ClassScreens.closeAll after every test.
 */
package com.evdanix.ai_class.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class AiClassFrameHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    @Test
    public void anExpiredClassIsStoppedAndAnInterviewClassOpensItsAppointment() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        AiClassFrameHelper.jumpAiClassActivity(app, ClassScreens.classOf(304));
        // Runs pending main-looper tasks first, so anything the jump posted to the main thread,
        // such as its toast, has happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("班级已过期，无法继续学习", ShadowToast.getTextOfLatestToast());
        // A null next intent shows the refusal started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        AiClassFrameHelper.jumpAiClassActivity(app, ClassScreens.classOf(303));
        AppointmentActivity appointment = ClassScreens.open(AppointmentActivity.class,
                ClassScreens.nextStarted(AppointmentActivity.class.getName()));
        TextView button = appointment.findViewById(R.id.tv_bottom);
        // The button label arrives asynchronously, so the test waits until it reads 预约分班 instead
        // of asserting at once.
        Wait.until(() -> "预约分班".contentEquals(button.getText()));
        assertEquals("课程已开启预约分班请选择自己适合的课程", ((TextView) appointment.findViewById(R.id.tv_middle)).getText().toString());
        button.performClick();
        Intent page = ClassScreens.nextStarted(QueryResultWebActivity.class.getName());
        assertEquals("预约分班", page.getStringExtra("title"));
        // The url must carry the appointment path with classStudentId 7003, which ties the page to
        // this student's membership.
        assertEquals(true, page.getStringExtra("url").contains("interview/appoint?classStudentId=7003"));
    }
}
