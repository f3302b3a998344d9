/*
 * Drives the question-bank home screen and its exam-date and target-score screens under
 * Robolectric, against a local BackendServer. setUp logs in user 1001, picks sku 5 and subject
 * 501, and clears the subject name, so each test has to get that name from the subject list.
 * openHome starts the home screen through the qbank link, as the shell does, and blocks until the
 * module list has both its items and its laid-out children; tile reads one text view out of a row.
 * The tests cover module order and badges, the guest login prompt, switching subjects, and exam
 * plans and scores saved on the backend under the key "1001:501".
 */
package com.evdanix.qbankbase.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.view.LoginPromptDialog;
import com.evdanix.qbankbase.view.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class QBankHomeTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets the server from here, and later reads its state object to see what the
        // screens sent.
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        login(1001);
        QBankHelper.setSkuId(5);
        // As the home tab's 全部试题 does: the subject id only, its name comes from the subject list.
        QBankHelper.setSubjectId(501);
        UserManager.getVersionInfo().setSubjectName(null);
    }

    private static void login(long id) {
        Users users = new Users();
        users.setId(id);
        QBankHelper.login(users);
        // Every login here is a non-member, so member-only modules show the consult dialog;
        // guestTapsGetTheLoginPrompt uses id 0 as its guest.
        QBankHelper.setVip(false);
    }

    /** Opens the home as the shell does, through its link, and waits for the module tiles. */
    private QBankHomeSelectSubjectActivity openHome(int tiles) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + app.getString(R.string.qbank_scheme_host) + ":8888/home"));
        // Fails early if the link's scheme, host and port no longer resolve to this activity,
        // before any activity is built.
        assertEquals(QBankHomeSelectSubjectActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        QBankHomeSelectSubjectActivity home = Robolectric.buildActivity(QBankHomeSelectSubjectActivity.class, intent).setup().get();
        RecyclerView modules = home.findViewById(R.id.qbank_home_page_module_rv);
        // Both counts are awaited because the adapter can report its items before the rows are
        // laid out; until then findViewHolderForAdapterPosition in tile would return null.
        Wait.until(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() == tiles && modules.getChildCount() == tiles);
        return home;
    }

    private static String tile(RecyclerView modules, int position, int id) {
        // Works only for rows that are already laid out; a position with no holder ends in a
        // NullPointerException.
        return ((TextView) modules.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsModulesInOrderWithBadgesCountdownAndOpensEntries() throws Exception {
        QBankHomeSelectSubjectActivity home = openHome(6);
        RecyclerView modules = home.findViewById(R.id.qbank_home_page_module_rv);
        String[] titles = {"考点练习卷", "专项练习卷", "章节测试卷", "历年真题卷", "内部押题卷", "直播课作业"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tile(modules, i, R.id.qbank_home_page_module_title_tv));
        }
        assertEquals("1", tile(modules, 1, R.id.qbank_home_page_module_wrong_num_tv));
        assertEquals("0", tile(modules, 3, R.id.qbank_home_page_module_wrong_num_tv));
        // No exam plan yet: the expected month of the exam (May), 4 titles done, half right.
        Wait.until(() -> ((TextView) home.findViewById(R.id.qbank_home_page_day_tv)).getText().toString().equals("月"));
        assertEquals("5", ((TextView) home.findViewById(R.id.qbank_home_page_day_num_tv)).getText().toString());
        assertEquals("4", ((TextView) home.findViewById(R.id.qbank_home_page_question_num_tv)).getText().toString());
        assertEquals("50", ((TextView) home.findViewById(R.id.qbank_home_page_correct_rate_tv)).getText().toString());
        // The subject name arrives separately from the tiles, because setUp cleared it and it is
        // filled from the subject list.
        Wait.until(() -> ((TextView) home.findViewById(R.id.qbank_home_subject_tv)).getText().toString().equals("初级会计实务"));

        home.findViewById(R.id.qbank_home_entry_wrong_ll).performClick();
        // getNextStartedActivity also removes the recorded intent, so a later call sees only
        // activities started after this one.
        assertEquals(QbankErrorListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Real papers (module 11) are for members: a consult dialog that asks the shell to open the consultation.
        modules.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.qbank_home_page_module_item_cl).performClick();
        // The dialog can appear after an asynchronous step, so the test waits for it instead of
        // asserting straight away.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        // The expected action is built from the app's package name, so the match holds under
        // whatever package the test runs.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> (app.getPackageName() + ".qBankOpenZiXun").equals(i.getAction())));
    }

    @Test
    public void guestTapsGetTheLoginPrompt() throws Exception {
        login(0);
        QBankHomeSelectSubjectActivity home = openHome(6);
        home.findViewById(R.id.qbank_home_entry_collect_ll).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        // No activity was started, so the tap stopped at the prompt.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The next screen gets its own prompt, not the one left on the screen before.
        Dialog first = ShadowDialog.getLatestDialog();
        QBankHomeSelectSubjectActivity again = openHome(6);
        again.findViewById(R.id.qbank_home_entry_collect_ll).performClick();
        // Checking identity and isShowing together shows that the second screen built its own
        // dialog and that this dialog is on screen.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changingSubjectReloadsTheHome() throws Exception {
        QBankHomeSelectSubjectActivity home = openHome(6);
        // Waiting for the subject list first makes sure the popup has rows to show.
        Wait.until(() -> QbankUtils.getSubjectList(home) != null);
        home.findViewById(R.id.qbank_home_subject_tv).performClick();
        RecyclerView subjects = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qbank_pop_select_subject_rv);
        // The popup's list is measured and laid out by hand, 600 px wide with unbounded height, so
        // that findViewHolderForAdapterPosition has rows to return.
        subjects.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        subjects.layout(0, 0, 600, subjects.getMeasuredHeight());
        // Position 1 is the second subject, which the assertions below show has code 502.
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();

        RecyclerView modules = home.findViewById(R.id.qbank_home_page_module_rv);
        // The new subject has 4 modules instead of 6, so the lower count shows that the home
        // reloaded.
        Wait.until(() -> modules.getAdapter().getItemCount() == 4 && modules.getChildCount() == 4);
        assertEquals(502, UserManager.getVersionInfo().getSubjectCode());
        assertEquals("经济法基础", ((TextView) home.findViewById(R.id.qbank_home_subject_tv)).getText().toString());
    }

    @Test
    public void examDateAndTargetScoreAreSavedForTheSubject() throws Exception {
        QBankHomeTargetDateActivity date = Robolectric.buildActivity(QBankHomeTargetDateActivity.class).setup().get();
        ListView cities = date.findViewById(R.id.qbank_target_date_city_lv);
        shadowOf(cities).performItemClick(0);
        // The expected text formats the same timestamp that is checked on the backend below, as
        // yyyy-MM-dd in the China locale.
        Wait.until(() -> ((TextView) date.findViewById(R.id.qbank_target_date_tv)).getText().toString().equals("北京 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(1778198400000L))));
        date.findViewById(R.id.qbank_target_date_complete_tv).performClick();
        Wait.until(date::isFinishing);
        // The plan is stored under "1001:501", the user and subject set in setUp, with the date in
        // milliseconds in field c.
        assertEquals(1778198400000L, backend.state.getAsJsonObject("qbankExamPlans").getAsJsonObject("1001:501").get("c").getAsLong());

        QBankHomeTargetScoreActivity score = Robolectric.buildActivity(QBankHomeTargetScoreActivity.class).setup().get();
        TextView hint = score.findViewById(R.id.qbank_target_score_hint_tv);
        // The hint shows the full mark, which bounds the score that is accepted.
        Wait.until(() -> hint.getText().toString().equals("满分 100 分，及格线 60 分"));
        TextView edit = score.findViewById(R.id.qbank_target_score_edit);
        // A lone dot, which is not a number, and then 120, which is above the full mark of 100,
        // both get the same toast and leave the screen open.
        edit.setText(".");
        score.findViewById(R.id.qbank_target_score_complete_tv).performClick();
        assertEquals("请输入 0 到满分之间的分数", ShadowToast.getTextOfLatestToast());
        // After the reset, the second check has to see a new toast rather than the first one
        // again.
        ShadowToast.reset();
        edit.setText("120");
        score.findViewById(R.id.qbank_target_score_complete_tv).performClick();
        assertEquals("请输入 0 到满分之间的分数", ShadowToast.getTextOfLatestToast());
        // 80 lies between 0 and 100, so it is saved and the screen finishes.
        edit.setText("80");
        score.findViewById(R.id.qbank_target_score_complete_tv).performClick();
        Wait.until(score::isFinishing);
        assertEquals(80, backend.state.getAsJsonObject("qbankTargetScores").get("1001:501").getAsInt());
    }
}
