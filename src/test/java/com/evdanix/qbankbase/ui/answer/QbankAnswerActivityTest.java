/*
 * Drives the answer screen end to end through its views. Papers are opened by the same link the
 * shell uses. Choice, typed-blank, drop-down, journal-entry and material titles are answered by
 * clicking views, and the results are checked in PaperDataManager's in-memory paper and in the
 * attempts stored in the backend's state. The helpers open, page, choose and next are public and
 * static so the report tests can reuse them. Every step waits for the current page's fragment to
 * have a view, because pages are built asynchronously after the pager's adapter loads.
 */
package com.evdanix.qbankbase.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;
import com.evdanix.qbankbase.view.titleview.tiankong.TianKongDialogFragment;
import com.google.gson.JsonObject;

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
public class QbankAnswerActivityTest {

    private Application app;
    private BackendServer backend;

    /**
     * Each test gets a fresh backend because the tests write attempts into its state and then read
     * them back.
     */
    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        Users users = new Users();
        users.setId(3003L);
        QBankHelper.login(users);
        QBankHelper.setSkuId(5);
        QBankHelper.setSubjectId(501);
        // CountdownTimer is a singleton shared by all tests, so it is stopped here and each test
        // starts with no countdown running.
        CountdownTimer.getInstance().stop();
    }

    /** Opens a paper the way the shell does: the link with the source and the key. */
    public static QbankAnswerActivity open(Application app, int source, String key, int titles) throws Exception {
        // Builds an ACTION_VIEW intent for the qbank link. The assertion checks that this link
        // resolves to QbankAnswerActivity through the package manager, so the manifest's link
        // filter is tested as well. The wait holds until the pager has exactly the given number of
        // pages and the current page's view exists.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + app.getString(R.string.qbank_scheme_host) + ":8888/QbankAnswerActivity"));
        intent.putExtra("QBANK_PAPER_SOURCE", source);
        intent.putExtra("QBANK_PRIMARY_KEY", key);
        assertEquals(QbankAnswerActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, intent).setup().get();
        ViewPager pager = answer.findViewById(R.id.qbank_answer_vp);
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == titles && page(answer) != null);
        return answer;
    }

    /**
     * The pager keeps neighbouring fragments alive, so several QbankAnswerFragments can have views
     * at once. Matching each fragment's QBANK_TITLE_INDEX argument against the current item picks
     * the visible one. Returns null while that fragment has not been created yet.
     */
    public static View page(QbankAnswerActivity answer) {
        ViewPager pager = answer.findViewById(R.id.qbank_answer_vp);
        for (android.support.v4.app.Fragment fragment : answer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QbankAnswerFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("QBANK_TITLE_INDEX") == pager.getCurrentItem()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Clicks option rows by child index, in the order given. In the tests, choose(1, 0) on a
     * single-choice title leaves "A", so the last click wins. choose(0, 1, 2, 1) on the next title
     * leaves "AC", so clicking B a second time removes it again.
     */
    public static void choose(QbankAnswerActivity answer, int... options) {
        LinearLayout list = page(answer).findViewById(R.id.qbank_answer_options_ll);
        for (int option : options) {
            list.getChildAt(option).performClick();
        }
    }

    /**
     * Reads the current index before the click, then waits until the pager is one further on and
     * the new page has a view.
     */
    public static void next(QbankAnswerActivity answer) throws Exception {
        int current = ((ViewPager) answer.findViewById(R.id.qbank_answer_vp)).getCurrentItem();
        answer.findViewById(R.id.qbank_answer_next_tv).performClick();
        Wait.until(() -> ((ViewPager) answer.findViewById(R.id.qbank_answer_vp)).getCurrentItem() == current + 1 && page(answer) != null);
    }

    /**
     * Joins the user's answers in stored order with no separator; with no answers the result is
     * "".
     */
    private static String answers(Title title) {
        StringBuilder text = new StringBuilder();
        for (Title.Answer answer : title.getUserAnswers()) {
            text.append(answer.getAnswer());
        }
        return text.toString();
    }

    @Test
    public void choiceTitlesAreAnsweredPausedAndReachedFromTheCard() throws Exception {
        // Source 1 with key 80101 opens a three-title choice paper.
        QbankAnswerActivity answer = open(app, 1, "80101", 3);
        choose(answer, 1, 0);
        next(answer);
        choose(answer, 0, 1, 2, 1);
        next(answer);
        choose(answer, 1);
        PaperDataManager paper = PaperDataManager.getInstance();
        assertEquals("A", answers(paper.getTitle(0)));
        assertEquals("AC", answers(paper.getTitle(1)));
        assertEquals("B", answers(paper.getTitle(2)));
        // All three titles count as done once each has an answer.
        assertEquals(3, paper.getDidTitles().size());

        // Pausing keeps the paper on disk; going on reads it back with the answers, at the same title.
        answer.findViewById(R.id.qbank_answer_pause_iv).performClick();
        // The pause button shows a dialog; its positive button continues the paper.
        Dialog paused = ShadowDialog.getLatestDialog();
        assertTrue(paused.isShowing());
        paused.findViewById(R.id.qbank_dialog_tv_positive).performClick();
        assertEquals(false, paused.isShowing());
        // Continuing returns to the third title (index 2), where the pause happened, and the
        // second title still holds "AC".
        assertEquals(2, ((ViewPager) answer.findViewById(R.id.qbank_answer_vp)).getCurrentItem());
        assertEquals("AC", answers(PaperDataManager.getInstance().getTitle(1)));

        // The card lists the titles; a number takes the answer screen to that title.
        answer.findViewById(R.id.qbank_answer_card_iv).performClick();
        // Robolectric records started activities but does not launch them, so the card is built
        // from the recorded intent.
        Intent card = shadowOf(answer).getNextStartedActivity();
        QbankAnswerCardActivity cardActivity = Robolectric.buildActivity(QbankAnswerCardActivity.class, card).setup().get();
        RecyclerView groups = cardActivity.findViewById(R.id.qbank_answer_card_rv);
        // The card shows one group, and its grid holds one cell per title: three cells.
        Wait.until(() -> groups.getChildCount() == 1 && ((GridView) groups.getChildAt(0).findViewById(R.id.report_girdview)).getChildCount() == 3);
        GridView grid = groups.getChildAt(0).findViewById(R.id.report_girdview);
        TextView second = grid.getChildAt(1).findViewById(R.id.textTitle2);
        assertEquals("2", second.getText().toString());
        second.performClick();
        // Tapping a number finishes the card, and the answer screen then moves to that title. The
        // label "2" maps to pager index 1 because the index is zero-based.
        assertTrue(cardActivity.isFinishing());
        Wait.until(() -> ((ViewPager) answer.findViewById(R.id.qbank_answer_vp)).getCurrentItem() == 1);
    }

    @Test
    public void blanksAndJournalEntriesAreAnsweredAndKeptWhenLeaving() throws Exception {
        // Key 80102 holds, in order, a typed blank, a drop-down blank and a journal entry.
        QbankAnswerActivity answer = open(app, 1, "80102", 3);
        // Typed blank: the blank opens the input dialog; completing it fills the blank.
        TextView body = page(answer).findViewById(R.id.qbank_answer_title_body_tv);
        ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class)[0].onClick(body);
        // Clicking the first clickable span in the title body opens TianKongDialogFragment, which
        // is added under its class name as the tag.
        Wait.until(() -> answer.getSupportFragmentManager().findFragmentByTag(TianKongDialogFragment.class.getName()) != null);
        TianKongDialogFragment input = (TianKongDialogFragment) answer.getSupportFragmentManager().findFragmentByTag(TianKongDialogFragment.class.getName());
        ((EditText) input.getDialog().findViewById(R.id.qbank_tiankong_dialog_et)).setText("监督");
        input.getDialog().findViewById(R.id.qbank_tiankong_dialog_complete_tv).performClick();
        // The typed text is checked only after the title's state has become 5.
        Wait.until(() -> PaperDataManager.getInstance().getTitle(0).getTitleState() == 5);
        assertEquals("监督", answers(PaperDataManager.getInstance().getTitle(0)));

        // Drop-down blank: the blank opens the options; picking one fills it.
        next(answer);
        TextView select = page(answer).findViewById(R.id.qbank_answer_title_body_tv);
        ((Spanned) select.getText()).getSpans(0, select.length(), ClickableSpan.class)[0].onClick(select);
        // The drop-down options appear in the latest dialog, so findRecycler searches that
        // dialog's decor view for the option list.
        RecyclerView optionList = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Wait.until(() -> optionList.getChildCount() == 2);
        // Picking the first of the two options makes that option's text the answer.
        optionList.getChildAt(0).performClick();
        assertEquals("某一特定日期", answers(PaperDataManager.getInstance().getTitle(1)));

        // Journal entry: answered on the slide screen, one row to the debit and one to the credit.
        next(answer);
        // The slide button starts QBankSlideActivity. As with the card, it is built by hand from
        // the recorded intent.
        page(answer).findViewById(R.id.qbank_answer_slide_btn).performClick();
        Intent slideIntent = shadowOf(answer).getNextStartedActivity();
        assertEquals(QBankSlideActivity.class.getName(), slideIntent.getComponent().getClassName());
        ActivityController<QBankSlideActivity> slide = Robolectric.buildActivity(QBankSlideActivity.class, slideIntent).setup();
        RecyclerView entries = slide.get().findViewById(R.id.qbank_slide_fenlu_rv);
        // The slide screen lists two entries; the first must lay out its two rows before they can
        // be filled in.
        Wait.until(() -> entries.getChildCount() == 2);
        RecyclerView rows = entries.getChildAt(0).findViewById(R.id.qbank_rv_fenlu_answers);
        Wait.until(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.qbank_rl_fenlu_answer_subject)).setText("原材料");
        ((EditText) rows.getChildAt(0).findViewById(R.id.qbank_rl_fenlu_answer_money)).setText("1000");
        ((EditText) rows.getChildAt(1).findViewById(R.id.qbank_rl_fenlu_answer_subject)).setText("银行存款");
        ((EditText) rows.getChildAt(1).findViewById(R.id.qbank_rl_fenlu_answer_money)).setText("1000");
        // The type control of the second row opens a popup. Choosing its loan item sets that row's
        // type to "贷".
        rows.getChildAt(1).findViewById(R.id.qbank_rl_fenlu_answer_type).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qbank_tv_fenlu_type_loan).performClick();
        // The entry is checked only after the slide screen has gone through pause, stop and
        // destroy, the path a user's leaving takes.
        slide.pause().stop().destroy();
        Title entry = PaperDataManager.getInstance().getTitle(2);
        assertEquals("贷", entry.getUserFenluAnswers().get(0).getFenluAnswers().get(1).getFenluAnswerType());

        // Leaving keeps the answers on the server; the paper goes on from there next time.
        answer.onBackPressed();
        Wait.until(answer::isFinishing);
        JsonObject attempt = null;
        // The attempt is matched by user id and by the paper key in "a". A later matching row
        // overwrites an earlier one, so the last match is used.
        for (com.google.gson.JsonElement e : backend.state.getAsJsonArray("qbankUserPapers")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals("3003") && row.get("a").getAsString().equals("80102")) {
                attempt = row;
            }
        }
        // The stored attempt has "d" equal to 2 and holds one answer for each of the three titles.
        assertEquals(2, attempt.get("d").getAsInt());
        assertEquals(3, attempt.getAsJsonObject("answers").size());
        // Reopening with the attempt's own key from "b" restores the typed answer. The presenter
        // then works on that key.
        QbankAnswerActivity again = open(app, 1, attempt.get("b").getAsString(), 3);
        assertEquals("监督", answers(PaperDataManager.getInstance().getTitle(0)));
        assertEquals(again.mPresenter.primaryKey, attempt.get("b").getAsString());
    }

    @Test
    public void aPaperThatIsGoneSaysSoAndCloses() throws Exception {
        // An explicit intent with source 4 and a key the backend does not have.
        Intent intent = new Intent(app, QbankAnswerActivity.class).putExtra("QBANK_PAPER_SOURCE", 4).putExtra("QBANK_PRIMARY_KEY", "no-such-paper");
        QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, intent).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_message) != null);
        // The dialog must show entry 11 of qbank_answer_dialog_messages. Its positive button then
        // finishes the screen.
        assertEquals(app.getResources().getStringArray(R.array.qbank_answer_dialog_messages)[11],
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        assertTrue(answer.isFinishing());
    }

    @Test
    public void materialTitlesAreAnsweredSubTitleBySubTitle() throws Exception {
        // Source 5 with key 20101 opens a two-page paper; the second page is the material title.
        QbankAnswerActivity answer = open(app, 5, "20101", 2);
        next(answer);
        page(answer).findViewById(R.id.qbank_answer_slide_btn).performClick();
        ActivityController<QBankSlideActivity> slide = Robolectric.buildActivity(QBankSlideActivity.class, shadowOf(answer).getNextStartedActivity()).setup();
        // Rows hold the sub-titles. The test clicks option 0 in the first row, then options 0 and
        // 2 in the second, and keeps the answers by destroying the slide screen.
        LinearLayout rows = slide.get().findViewById(R.id.qbank_slide_sub_titles_ll);
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.qbank_sub_title_options_ll)).getChildAt(0).performClick();
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.qbank_sub_title_options_ll)).getChildAt(0).performClick();
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.qbank_sub_title_options_ll)).getChildAt(2).performClick();
        slide.pause().stop().destroy();
        // Two titles count as done: the first title stays unanswered, and the material title
        // counts once.
        assertEquals(2, PaperDataManager.getInstance().getDidTitles().size());

        // One title of three left undone: handing in asks first; the two sub-titles are right.
        answer.findViewById(R.id.qbank_answer_submit_tv).performClick();
        // Handing in with a title still undone shows entry 5 of qbank_answer_dialog_messages
        // before submitting.
        assertEquals(app.getResources().getStringArray(R.array.qbank_answer_dialog_messages)[5],
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        Wait.until(answer::isFinishing);
        JsonObject done = null;
        for (com.google.gson.JsonElement e : backend.state.getAsJsonArray("qbankUserPapers")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals("3003") && row.get("a").getAsString().equals("20101")) {
                done = row;
            }
        }
        // The stored attempt counts the two sub-titles as right and one title as undone.
        assertEquals(2, done.get("right").getAsInt());
        assertEquals(1, done.get("undone").getAsInt());
    }

    /**
     * Searches depth first and returns the first RecyclerView found in pre-order, or null if there
     * is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
