/*
 * Opens the learning report for class 301 from a report bean of fixed numbers, waits for the rank
 * that the screen fills in after opening, and checks the three rates shown. It then taps share and
 * waits until the share picture is written and a dialog shows, and it checks that the views filled
 * for sharing carry the same rank and learning rate.
 */
package com.evdanix.ai_class.ui_new.report.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.ui_new.report.presenter.ReportPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LearnReportActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    private static String text(LearnReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theReportShowsRankAndProgressAndSharesThemAsAPicture() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        ClassLearnReportBean report = new ClassLearnReportBean();
        // Only 45 and 60 are read back below as text; the four time parts add up to the total,
        // 36000 + 7200 + 5400 + 3600 = 52200.
        report.setClassAvg(45);
        report.setMyRateOfLearn(60);
        report.setMyRequiredCoursesTime(36000);
        report.setMyHomeTime(7200);
        report.setMyFreeVideoTime(5400);
        report.setMyTikuTime(3600);
        report.setMyTotalTime(52200);
        Intent intent = new Intent(app, LearnReportActivity.class)
                .putExtra("classBean", ClassScreens.classOf(301))
                .putExtra("learnReportBean", report);
        LearnReportActivity activity = ClassScreens.open(LearnReportActivity.class, intent);
        // The bean carries no rank, so 3 arrives only after the screen opens; the checks that
        // follow wait for it.
        Wait.until(() -> "3".equals(text(activity, R.id.ai_report_tv_ranknum)));
        assertEquals("30", text(activity, R.id.ai_report_tv_skp));
        assertEquals("45", text(activity, R.id.ai_report_tv_bjp));
        assertEquals("60", text(activity, R.id.ai_report_tv_wxp));

        // File.length() is 0 while the file does not exist, so a positive length below means the
        // picture has been written.
        File picture = new File(ReportPresenter.saveDir(app), "learnreport_share.png");
        activity.findViewById(R.id.ai_report_img_share).performClick();
        Wait.until(() -> picture.length() > 0 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // These are separate views from the report's own, and they hold the same rank and rate
        // once sharing is done.
        assertEquals("3", text(activity, R.id.ai_v_tv_ranknum));
        assertEquals("60", text(activity, R.id.ai_v_tv_wxp));
    }
}
