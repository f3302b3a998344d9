/*
 * Drives the wrong-title and collected-title list screens against a local backend. Each test seeds
 * JSON records into the backend's state arrays and opens a screen. It then waits for the
 * RecyclerView to fill, filters, taps and long-taps rows, and checks the rows, the started intents
 * and what is left in the backend. setUp logs in user 3007 with sku 5 and subject 501, the same
 * user and subject that add writes into every record. The static filter helper is also used by
 * QbankPaperListsTest.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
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
public class QbankErrorListActivityTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        Users users = new Users();
        users.setId(3007L);
        QBankHelper.login(users);
        QBankHelper.setSkuId(5);
        QBankHelper.setSubjectId(501);
        // getInstance returns one shared timer, so it is stopped before each test to keep a
        // countdown from running on into this one.
        CountdownTimer.getInstance().stop();
    }

    /**
     * Appends one record to the backend array named by list, which must already exist:
     * getAsJsonArray returns null for an absent name, and add then throws a NullPointerException.
     * Only titleId and type vary. The fixed count of 2 is what a wrong-title row shows as its
     * error count.
     */
    private void add(String list, int titleId, int type) {
        backend.state.getAsJsonArray(list).add(JsonParser.parseString(
                "{\"userId\":\"3007\",\"subject\":501,\"titleId\":" + titleId + ",\"type\":" + type + ",\"module\":13,\"paperId\":\"p\",\"count\":2}"));
    }

    /** Picks the filter item named so in the list's filter popup. */
    static void filter(android.app.Activity list, String name) {
        // The test record screen opens its filter from a different view than the other list
        // screens, so the view id is picked by the activity's class.
        list.findViewById(list instanceof QbankTestRecordActivity ? R.id.qbank_tv_type : R.id.qbank_list_filter_tv).performClick();
        // Reads the last popup shown by the application, so the click above must open the filter
        // popup at once rather than later.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_type);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each row is built afresh with a null convertView and matched on exact text; a row
            // without a TextView under that id is skipped.
            if (items.getAdapter().getView(i, null, items).findViewById(R.id.qbank_tv_filter_name) instanceof TextView
                    && ((TextView) items.getAdapter().getView(i, null, items).findViewById(R.id.qbank_tv_filter_name)).getText().toString().equals(name)) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        // Fails the test when no filter item's text equals name.
        throw new AssertionError("no filter " + name);
    }

    @Test
    public void wrongTitlesAreListedFilteredRedoneAndRemoved() throws Exception {
        // Three wrong titles of types 8, 2 and 3; the first row then reads 专项练习 with the count 2
        // set by add.
        add("qbankWrongTitles", 9010102, 8);
        add("qbankWrongTitles", 9020101, 2);
        add("qbankWrongTitles", 9030102, 3);
        // The link uses the qbank scheme, the host from resources, port 8888 and the path
        // errorlist; the next line checks the manifest routes it to the error list.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + app.getString(R.string.qbank_scheme_host) + ":8888/errorlist"));
        assertEquals(QbankErrorListActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        QbankErrorListActivity errors = Robolectric.buildActivity(QbankErrorListActivity.class, link).setup().get();
        RecyclerView list = errors.findViewById(R.id.qbank_list_rv);
        // Rows arrive asynchronously, so the test polls rather than checks right after setup.
        Wait.until(() -> list.getChildCount() == 3);
        assertEquals("专项练习", ((TextView) list.getChildAt(0).findViewById(R.id.qbank_tv_item_type)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.qbank_tv_error_count)).getText().toString());

        // Filtering to 章节测试 leaves one of the three seeded records.
        filter(errors, "章节测试");
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("章节测试", ((TextView) list.getChildAt(0).findViewById(R.id.qbank_tv_item_type)).getText().toString());

        // A wrong title is done again among the wrong titles of its type.
        list.getChildAt(0).performClick();
        Intent redo = shadowOf(errors).getNextStartedActivity();
        // A redo from the wrong-title list is started with paper source 6.
        assertEquals(6, redo.getIntExtra("QBANK_PAPER_SOURCE", 0));
        QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, redo).setup().get();
        android.support.v4.view.ViewPager pager = answer.findViewById(R.id.qbank_answer_vp);
        // The answer screen gets one page, because only one wrong title of the filtered type is
        // left.
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);

        list.getChildAt(0).performLongClick();
        // A long tap removes the row; with none left the empty-list text is shown.
        Wait.until(() -> list.getChildCount() == 0 && errors.findViewById(R.id.qbank_list_empty_tv).isShown());
        filter(errors, "全部");
        // Going back to 全部 shows two rows, so the removal holds across filters and is not only a
        // filtered view.
        Wait.until(() -> list.getChildCount() == 2);
    }

    @Test
    public void collectedTitlesAreListedFilteredAndRemoved() throws Exception {
        add("qbankCollects", 9010101, 8);
        add("qbankCollects", 9030101, 3);
        QbankCollectListActivity collects = Robolectric.buildActivity(QbankCollectListActivity.class).setup().get();
        RecyclerView list = collects.findViewById(R.id.qbank_list_rv);
        // Both seeded collects are listed; the first row shows the title's text, not its id.
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("下列各项中，属于会计基本职能的是（　）。", ((TextView) list.getChildAt(0).findViewById(R.id.qbank_tv_collect_content)).getText().toString());
        // Real papers are for members: a guest's filter has no such item.
        filter(collects, "专项练习");
        Wait.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Opening a collected title uses paper source 7, where the wrong-title list used 6.
        assertEquals(7, shadowOf(collects).getNextStartedActivity().getIntExtra("QBANK_PAPER_SOURCE", 0));
        list.getChildAt(0).performLongClick();
        Wait.until(() -> list.getChildCount() == 0);
        // After the long tap only 9030101 is left in the backend, so the row under 专项练习 was the
        // type 8 title 9010101 and the removal reached the server.
        assertEquals(9030101, backend.state.getAsJsonArray("qbankCollects").get(0).getAsJsonObject().get("titleId").getAsInt());
    }
}
