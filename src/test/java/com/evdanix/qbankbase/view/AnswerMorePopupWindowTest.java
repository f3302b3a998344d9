/*
 * Walks the answer screen's more menu against a local backend: collecting and uncollecting a
 * title, reporting an error, and sharing. Each menu tap opens a fresh popup through more, and the
 * result is read from toasts, the title held by PaperDataManager and the backend's state arrays.
 * User 3005 is logged in with sku 5 and subject 501, and collects counts only that user's records.
 * The sleeps between taps are part of the expected order.
 */
package com.evdanix.qbankbase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivityTest;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class AnswerMorePopupWindowTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        Users users = new Users();
        users.setId(3005L);
        QBankHelper.login(users);
        QBankHelper.setSkuId(5);
        QBankHelper.setSubjectId(501);
        CountdownTimer.getInstance().stop();
    }

    private PopupWindow more(QbankAnswerActivity answer) {
        answer.findViewById(R.id.qbank_answer_more_iv).performClick();
        // The popup is read back as the last one the application showed, so each call returns the
        // menu just opened.
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Counts collects whose userId string is "3005", ignoring records of other users in the shared
     * array.
     */
    private int collects() {
        int count = 0;
        for (JsonElement e : backend.state.getAsJsonArray("qbankCollects")) {
            count += e.getAsJsonObject().get("userId").getAsString().equals("3005") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aTitleIsCollectedUncollectedReportedAndShared() throws Exception {
        QbankAnswerActivity answer = QbankAnswerActivityTest.open(app, 1, "80101", 3);
        // A collect updates the title held in memory as well as the backend, and both are checked.
        more(answer).getContentView().findViewById(R.id.qbank_cl_answer_more_collect).performClick();
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PaperDataManager.getInstance().getTitle(0).getCollect());
        assertEquals(1, collects());

        // The menu takes one tap every two seconds.
        Thread.sleep(2100);
        more(answer).getContentView().findViewById(R.id.qbank_cl_answer_more_collect).performClick();
        Wait.until(() -> "收藏已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting removes the backend record rather than adding an undo record, so the count
        // goes from 1 back to 0.
        assertEquals(0, collects());

        more(answer).getContentView().findViewById(R.id.qbank_cl_answer_more_jiucuo).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof TitleErrorDialog);
        TitleErrorDialog report = (TitleErrorDialog) ShadowDialog.getLatestDialog();
        // Confirming before choosing an error type only shows the qbank_correctwrong10 toast; the
        // dialog stays open for the next steps.
        report.findViewById(R.id.onfirm).performClick();
        assertEquals(app.getString(R.string.qbank_correctwrong10), ShadowToast.getTextOfLatestToast());
        // Lets more than five seconds pass between the first confirm tap and the second one.
        Thread.sleep(5100);
        // Picks the wrong-answer type and fills in the text before confirming again.
        report.findViewById(R.id.answerwrong).performClick();
        ((EditText) report.findViewById(R.id.editText2)).setText("答案应为 B");
        report.findViewById(R.id.onfirm).performClick();
        Wait.until(() -> !report.isShowing());
        assertEquals(app.getString(R.string.qbank_wrongscuccess), ShadowToast.getTextOfLatestToast());
        // Takes the last report in qbankTitleErrors, so earlier reports in the array do not
        // matter.
        JsonElement sent = backend.state.getAsJsonArray("qbankTitleErrors").get(backend.state.getAsJsonArray("qbankTitleErrors").size() - 1);
        // The report sends the title id in d, 3 in h and the typed text in j.
        assertEquals(9010101, sent.getAsJsonObject().get("d").getAsInt());
        assertEquals(3, sent.getAsJsonObject().get("h").getAsInt());
        assertEquals("答案应为 B", sent.getAsJsonObject().get("j").getAsString());

        more(answer).getContentView().findViewById(R.id.qbank_cl_answer_more_share).performClick();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = shadowOf(app).getNextStartedActivity();
        // Sharing starts a chooser whose EXTRA_INTENT carries the text to share. The assertion
        // message prints that intent's extras when the link is missing.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(shared.getExtras()), String.valueOf(shared.getStringExtra(Intent.EXTRA_TEXT)).contains("http://share.example/qbank"));
    }
}
