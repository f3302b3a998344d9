/*
 * Exercises the test-record, real-paper, chapter-test, special-practice and exam-point screens
 * against a local backend. setUp logs in user 3008 with sku 5 and subject 501, matching what
 * attempt writes into each started-paper record. The tests seed records or preferences, open a
 * screen, wait for its rows, and tap buttons. They then check the labels, grades and shading shown
 * and the paper source and primary key of each started intent. Taps are checked from the intent
 * they start; only some of those intents are then opened as screens.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.util.PrefsUtils;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class QbankPaperListsTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        Users users = new Users();
        users.setId(3008L);
        QBankHelper.login(users);
        QBankHelper.setSkuId(5);
        QBankHelper.setSubjectId(501);
        CountdownTimer.getInstance().stop();
    }

    /**
     * Casts without a check, so id must name a TextView in row; a missing view gives a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Adds one started paper for user 3008: a is the paper id and b the primary key
     * "up-3008-<paper>" that the list passes on when resuming. c carries type and d carries state.
     * Right 2, wrong 1 and undone 0 make three titles, and score is 4.
     */
    private void attempt(String paper, int type, int state) {
        backend.state.getAsJsonArray("qbankUserPapers").add(JsonParser.parseString("{\"userId\":\"3008\",\"subject\":501,\"a\":\"" + paper
                + "\",\"b\":\"up-3008-" + paper + "\",\"c\":" + type + ",\"d\":" + state + ",\"e\":0,\"f\":300,\"h\":0,\"i\":\"\",\"j\":\"\",\"byGroups\":true,"
                + "\"groups\":[],\"answers\":{},\"right\":2,\"wrong\":1,\"undone\":0,\"score\":4,\"submitTime\":0}"));
    }

    @Test
    public void testRecordListsStartedPapersByTypeAndOpensThemByState() throws Exception {
        // Real papers are for members.
        QBankHelper.setVip(true);
        // Paper 20101 with state 2 is still open; paper 30101 of type 3 with state 100 has been
        // handed in.
        attempt("20101", 2, 2);
        attempt("30101", 3, 100);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + app.getString(R.string.qbank_scheme_host) + ":8888/testrecord"));
        assertEquals(QbankTestRecordActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        QbankTestRecordActivity record = Robolectric.buildActivity(QbankTestRecordActivity.class, link).setup().get();
        RecyclerView list = record.findViewById(R.id.qbank_list_rv);
        // The first view shows one of the two started papers, the open one.
        Wait.until(() -> list.getChildCount() == 1);
        // An open paper's button reads 继续练习, and resuming passes paper source 5 and the record's b
        // key as primary key.
        assertEquals("继续练习", text(list.getChildAt(0), R.id.qbank_tv_begin_btn));
        list.getChildAt(0).findViewById(R.id.qbank_tv_begin_btn).performClick();
        Intent resume = shadowOf(record).getNextStartedActivity();
        assertEquals(5, resume.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals("up-3008-20101", resume.getStringExtra("QBANK_PRIMARY_KEY"));

        QbankErrorListActivityTest.filter(record, "历年真题");
        // The header text changes to 历年真题卷 and the handed-in paper's button reads 查看报告, so the
        // wait covers both the filter and the reload.
        Wait.until(() -> text(record.getWindow().getDecorView(), R.id.qbank_tv_type).equals("历年真题卷") && list.getChildCount() == 1
                && text(list.getChildAt(0), R.id.qbank_tv_begin_btn).equals("查看报告"));
        // For this real paper the grade shown is the record's score field, 4.
        assertEquals("4", text(list.getChildAt(0), R.id.qbank_tv_grade));
        list.getChildAt(0).findViewById(R.id.qbank_tv_begin_btn).performClick();
        Intent report = shadowOf(record).getNextStartedActivity();
        assertEquals(QbankAnswerReportActivity.class.getName(), report.getComponent().getClassName());
        // Opening a report goes to the report screen with paper source 4.
        assertEquals(4, report.getIntExtra("QBANK_PAPER_SOURCE", 0));

        // The chapter test handed in with 2 of its 3 titles right (its material title counts by its 2 sub-titles).
        attempt("20101", 2, 100);
        QbankErrorListActivityTest.filter(record, "章节测试");
        // The paper id 20101 is shown with its name, 第一章 会计概述 章节测试.
        Wait.until(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.qbank_tv_test_paper_name).equals("第一章 会计概述 章节测试")
                && text(list.getChildAt(0), R.id.qbank_tv_begin_btn).equals("查看报告"));
        // 2 of 3 right is 66.67, and the row shows 66, so the fraction is dropped rather than
        // rounded. The score of 4 is not used here.
        assertEquals("66", text(list.getChildAt(0), R.id.qbank_tv_grade));
    }

    @Test
    public void realPapersAreListedByYearAndShadedUntilShared() throws Exception {
        // Clearing whether_share under qbank-setting makes the list treat the user as not having
        // shared, so rows are shaded.
        PrefsUtils.putBoolean(app, "qbank-setting", "whether_share", false);
        // QBANK_PAPERTYPE 3 is the type also given to the real paper 30101 in the first test.
        Intent intent = new Intent(app, QbankRealQuestionsActivity.class).putExtra("QBANK_PAPERTYPE", 3);
        QbankRealQuestionsActivity real = Robolectric.buildActivity(QbankRealQuestionsActivity.class, intent).setup().get();
        RecyclerView list = real.findViewById(R.id.qbank_list_rv);
        Wait.until(() -> list.getChildCount() == 2);
        ListView years = real.findViewById(R.id.qbank_real_year_lv);
        // The year list has three entries; picking the one at index 2 narrows the papers to one.
        Wait.until(() -> years.getAdapter().getCount() == 3);
        shadowOf(years).performItemClick(2);
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("2023年初级会计实务真题", text(list.getChildAt(0), R.id.qbank_tv_test_paper_name));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.qbank_v_shade).getVisibility());

        // The shade asks for a share first; once shared, the list opens the papers.
        list.getChildAt(0).findViewById(R.id.qbank_v_shade).performClick();
        // The share dialog is a fragment, and its view exists only once the commit has run, so
        // both the fragment and its view are awaited.
        Wait.until(() -> real.getFragmentManager().findFragmentByTag("share_real_dialog") != null
                && real.getFragmentManager().findFragmentByTag("share_real_dialog").getView() != null);
        real.getFragmentManager().findFragmentByTag("share_real_dialog").getView().findViewById(R.id.qbank_tv_share).performClick();
        // Tapping share in the dialog sets whether_share to true.
        Wait.until(() -> PrefsUtils.getBoolean(app, "qbank-setting", "whether_share", false));
        // A fresh activity with the same intent reads the flag during setup, so its rows are no
        // longer shaded.
        QbankRealQuestionsActivity again = Robolectric.buildActivity(QbankRealQuestionsActivity.class, intent).setup().get();
        RecyclerView shared = again.findViewById(R.id.qbank_list_rv);
        Wait.until(() -> shared.getChildCount() == 2);
        assertEquals(View.GONE, shared.getChildAt(1).findViewById(R.id.qbank_v_shade).getVisibility());
        assertEquals("开始考试", text(shared.getChildAt(1), R.id.qbank_tv_begin_btn));
        shared.getChildAt(1).findViewById(R.id.qbank_tv_begin_btn).performClick();
        Intent start = shadowOf(again).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), start.getComponent().getClassName());
        // Starting a real paper passes the bare paper id 30102 as primary key, unlike the up-3008-
        // keys of resumed papers.
        assertEquals("30102", start.getStringExtra("QBANK_PRIMARY_KEY"));
    }

    @Test
    public void practiceListsOpenTheirPapers() throws Exception {
        QbankChapterTestActivity chapters = Robolectric.buildActivity(QbankChapterTestActivity.class).setup().get();
        RecyclerView chapterList = chapters.findViewById(R.id.qbank_list_rv);
        // The chapter-test list has one paper, and its button passes the paper id 20101.
        Wait.until(() -> chapterList.getChildCount() == 1);
        chapterList.getChildAt(0).findViewById(R.id.qbank_tv_begin_btn).performClick();
        assertEquals("20101", shadowOf(chapters).getNextStartedActivity().getStringExtra("QBANK_PRIMARY_KEY"));

        QbankSpecialPracticeActivity special = Robolectric.buildActivity(QbankSpecialPracticeActivity.class).setup().get();
        ExpandableListView groups = special.findViewById(R.id.qbank_special_practice_elv);
        Wait.until(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        // Group 1 is expanded before its children are read; it holds three children.
        groups.expandGroup(1);
        assertEquals(3, groups.getExpandableListAdapter().getChildrenCount(1));
        // The child view is built straight from the adapter at group 1, child 1, not taken from
        // the screen.
        View paper = groups.getExpandableListAdapter().getChildView(1, 1, false, null, groups);
        assertEquals("随机练习", text(paper, R.id.qbank_tv_random_practice));
        paper.findViewById(R.id.qbank_tv_random_practice).performClick();
        Intent practice = shadowOf(special).getNextStartedActivity();
        assertEquals(1, practice.getIntExtra("QBANK_PAPER_SOURCE", 0));
        // Random practice uses paper source 1, and the chapter name itself travels as the primary
        // key.
        assertEquals("第二章 会计基础", practice.getStringExtra("QBANK_PRIMARY_KEY"));

        QbankExamPointActivity points = Robolectric.buildActivity(QbankExamPointActivity.class).setup().get();
        RecyclerView pointList = points.findViewById(R.id.qbank_list_rv);
        Wait.until(() -> pointList.getChildCount() == 1);
        // The exam-point row shows its child count, 2, which matches the two cards on the next
        // screen.
        assertEquals("2", text(pointList.getChildAt(0), R.id.tv_child_count));
        pointList.getChildAt(0).performClick();
        // The second-level screen is built from the intent the row tap started.
        QbankExamPontLev2Actvity level2 = Robolectric.buildActivity(QbankExamPontLev2Actvity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        ViewPager cards = level2.findViewById(R.id.qbank_exam_point_vp);
        // Waits for a page view as well as the count, since getChildAt(0) needs a laid-out card.
        Wait.until(() -> cards.getAdapter().getCount() == 2 && cards.getChildCount() > 0);
        View card = cards.getChildAt(0);
        assertEquals("会计要素", text(card, R.id.tv_lv2_name));
        assertEquals("开始练习", text(card, R.id.qbank_tv_test));
        card.findViewById(R.id.qbank_tv_test).performClick();
        Intent point = shadowOf(level2).getNextStartedActivity();
        assertEquals(2, point.getIntExtra("QBANK_PAPER_SOURCE", 0));
        // Practising an exam point uses paper source 2 with the point's id 100101 as key.
        assertEquals("100101", point.getStringExtra("QBANK_PRIMARY_KEY"));
    }
}
