/*
 * Covers handing in and the report for user 3004 on subject 501. A scored submission records the
 * wrong title in the backend and opens the report. An attempt whose time is used up gets handed in
 * as soon as it opens. Subjective titles hold up handing in until the user judges them on the
 * analysis screen. The tests reuse QbankAnswerActivityTest's helpers for opening, choosing and
 * moving on, and read results from the backend's state arrays.
 */
package com.evdanix.qbankbase.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.ReportAdapter;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class QbankAnswerReportActivityTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        Users users = new Users();
        users.setId(3004L);
        QBankHelper.login(users);
        QBankHelper.setSkuId(5);
        QBankHelper.setSubjectId(501);
        CountdownTimer.getInstance().stop();
    }

    /**
     * Looks only at the first row for user 3004 with that title id and returns whether its module
     * is 11. It returns false when no row exists, so a missing row and a row under another module
     * fail alike.
     */
    private boolean wrongTitle(int titleId) {
        for (JsonElement e : backend.state.getAsJsonArray("qbankWrongTitles")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals("3004") && row.get("titleId").getAsInt() == titleId) {
                return row.get("module").getAsInt() == 11;
            }
        }
        return false;
    }

    @Test
    public void handingInScoresTheAnswersAndTheReportShowsThem() throws Exception {
        // Source 4 with key 30101 opens a three-title paper; option 0, then 1, then 1 are chosen
        // in turn.
        QbankAnswerActivity answer = QbankAnswerActivityTest.open(app, 4, "30101", 3);
        QbankAnswerActivityTest.choose(answer, 0);
        QbankAnswerActivityTest.next(answer);
        QbankAnswerActivityTest.choose(answer, 1);
        QbankAnswerActivityTest.next(answer);
        QbankAnswerActivityTest.choose(answer, 1);
        answer.findViewById(R.id.qbank_answer_submit_tv).performClick();
        // Confirms the hand-in dialog; the answer screen then finishes and starts the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        Wait.until(answer::isFinishing);

        // Two of three right: 2 + 1 points; the wrong one goes to the wrong titles of the real papers.
        assertTrue(wrongTitle(9030102));
        // The report is started by intent and built by hand from that recorded intent.
        Intent report = shadowOf(answer).getNextStartedActivity();
        assertEquals(QbankAnswerReportActivity.class.getName(), report.getComponent().getClassName());
        QbankAnswerReportActivity reportActivity = Robolectric.buildActivity(QbankAnswerReportActivity.class, report).setup().get();
        RecyclerView rows = reportActivity.findViewById(R.id.qbank_report_rv);
        Wait.until(() -> rows.getAdapter() != null && rows.getChildCount() >= 3);
        // The first row shows the score 3.0, which is 2 + 1 points for the two right titles.
        assertEquals("3.0", ((TextView) rows.getChildAt(0).findViewById(R.id.rightLv)).getText().toString());
        // formatScoreOneDecimal(89.3) gives "89.3", with one decimal place kept.
        assertEquals("89.3", ((ReportAdapter) rows.getAdapter()).formatScoreOneDecimal(89.3));
        // Adapter position 2 is the first title group; its grid has two cells.
        GridView firstGroup = rows.getChildAt(2).findViewById(R.id.report_girdview);
        Wait.until(() -> firstGroup.getChildCount() == 2);
        // The cells are compared by the drawable resource their background was created from: the
        // first is right and the second wrong.
        assertEquals(R.drawable.qbank_report_right, shadowOf(firstGroup.getChildAt(0).findViewById(R.id.textTitle2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.qbank_report_wrong, shadowOf(firstGroup.getChildAt(1).findViewById(R.id.textTitle2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void timeRunningOutHandsThePaperIn() throws Exception {
        // An attempt of the one-minute paper with its minute used up.
        backend.state.getAsJsonArray("qbankUserPapers").add(JsonParser.parseString("{\"userId\":\"3004\",\"subject\":501,\"a\":\"30102\","
                + "\"b\":\"up-3004-late\",\"c\":3,\"d\":2,\"e\":1,\"f\":60,\"h\":0,\"i\":\"2023\",\"j\":\"\",\"byGroups\":true,"
                + "\"groups\":[{\"titles\":[9030201]}],\"answers\":{}}"));
        // Adds an attempt by hand whose "f" is 60 and opens it by its "b" key. The comment above
        // describes this as a one-minute paper with its minute used up.
        QbankAnswerActivity answer = QbankAnswerActivityTest.open(app, 4, "up-3004-late", 1);
        // No view is touched. The screen finishes on its own and starts the report.
        Wait.until(answer::isFinishing);
        assertEquals(QbankAnswerReportActivity.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
        for (JsonElement e : backend.state.getAsJsonArray("qbankUserPapers")) {
            if (e.getAsJsonObject().get("b").getAsString().equals("up-3004-late")) {
                // The handed-in attempt has "d" equal to 100 and its one title counted as undone.
                assertEquals(100, e.getAsJsonObject().get("d").getAsInt());
                assertEquals(1, e.getAsJsonObject().get("undone").getAsInt());
            }
        }
    }

    @Test
    public void subjectiveTitlesWaitForTheUsersOwnJudgement() throws Exception {
        // User 3009 is used only here, so the search by user id below finds this test's attempt.
        Users users = new Users();
        users.setId(3009L);
        QBankHelper.login(users);
        QbankAnswerActivity answer = QbankAnswerActivityTest.open(app, 1, "80103", 2);
        // The short answer and the matching are answered on their slide screens.
        QbankAnswerActivityTest.page(answer).findViewById(R.id.qbank_answer_slide_btn).performClick();
        // The short-answer slide screen takes free text in qbank_slide_jianda_et. Destroying the
        // screen keeps the text.
        ActivityController<QBankSlideActivity> jianda = Robolectric.buildActivity(QBankSlideActivity.class, shadowOf(answer).getNextStartedActivity()).setup();
        ((EditText) jianda.get().findViewById(R.id.qbank_slide_jianda_et)).setText("会计主体、持续经营、会计分期、货币计量");
        jianda.pause().stop().destroy();
        QbankAnswerActivityTest.next(answer);
        QbankAnswerActivityTest.page(answer).findViewById(R.id.qbank_answer_slide_btn).performClick();
        ActivityController<QBankSlideActivity> matching = Robolectric.buildActivity(QBankSlideActivity.class, shadowOf(answer).getNextStartedActivity()).setup();
        LinearLayout rows = matching.get().findViewById(R.id.qbank_slide_sub_titles_ll);
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.qbank_sub_title_options_ll)).getChildAt(0).performClick();
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.qbank_sub_title_options_ll)).getChildAt(1).performClick();
        matching.pause().stop().destroy();
        // In the matching title, option index 1 of the second sub-title is stored as "B".
        assertEquals("B", PaperDataManager.getInstance().getTitle(1).getUserAnswers().get(1).getAnswer());

        // Handing in waits for the user to judge the short answer.
        answer.findViewById(R.id.qbank_answer_submit_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        // The first hand-in does not finish: the paper state becomes 4, and entry 9 of
        // qbank_answer_dialog_messages is shown.
        Wait.until(() -> PaperDataManager.getInstance().getPaper().getPaperState() == 4);
        assertEquals(app.getResources().getStringArray(R.array.qbank_answer_dialog_messages)[9],
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();

        ViewPager pager = answer.findViewById(R.id.qbank_answer_vp);
        // Goes back to the short answer without animation and waits for its page before opening
        // the slide screen.
        pager.setCurrentItem(0, false);
        Wait.until(() -> QbankAnswerActivityTest.page(answer) != null);
        QbankAnswerActivityTest.page(answer).findViewById(R.id.qbank_answer_slide_btn).performClick();
        ActivityController<QBankSlideActivity> judge = Robolectric.buildActivity(QBankSlideActivity.class, shadowOf(answer).getNextStartedActivity()).setup();
        Wait.until(() -> judge.get().findViewById(R.id.qbank_analyze_right_rb) != null);
        // The analysis screen offers the right/wrong choice; choosing right is the user's own
        // judgement.
        judge.get().findViewById(R.id.qbank_analyze_right_rb).performClick();
        judge.pause().stop().destroy();
        // Handing in again, after the judgement, finishes the screen.
        answer.findViewById(R.id.qbank_answer_submit_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        Wait.until(answer::isFinishing);
        JsonObject attempt = null;
        for (JsonElement e : backend.state.getAsJsonArray("qbankUserPapers")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals("3009")) {
                attempt = e.getAsJsonObject();
            }
        }
        // The final attempt has "d" equal to 100 and two titles right, with a score of exactly
        // 7.0.
        assertEquals(100, attempt.get("d").getAsInt());
        assertEquals(2, attempt.get("right").getAsInt());
        assertEquals(7.0, attempt.get("score").getAsDouble(), 0);
    }
}
