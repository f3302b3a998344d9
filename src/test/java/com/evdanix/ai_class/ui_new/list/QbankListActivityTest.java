/*
 * Checks QbankListActivity as a wrong-answer list and a favourites list for class 301. open starts
 * the list with a qbankType and classBean and waits until it shows either the error panel or at
 * least one row. The test adds one homework question through AIWorkSeeAnswerDialog. It then
 * reopens the CT list and finds the question grouped under its chapter with a count of one. It
 * also confirms the SC list stays empty and shows that a second add of the same question is
 * refused.
 */
package com.evdanix.ai_class.ui_new.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassChapterBeam;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.other.AIWorkSeeAnswerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class QbankListActivityTest {

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    /** The list as the report's question-bank tab opens it. */
    private static QbankListActivity open(String type, ClassListBean bean) throws Exception {
        QbankListActivity list = ClassScreens.open(QbankListActivity.class, new Intent(RuntimeEnvironment.getApplication(), QbankListActivity.class)
                .putExtra("qbankType", type).putExtra("classBean", bean));
        // Either outcome ends loading: the error panel for an empty list, rows for a filled one.
        Wait.until(() -> list.findViewById(R.id.class_qbank_list_error).getVisibility() == View.VISIBLE
                || ((RecyclerView) list.findViewById(R.id.class_qbank_list_recyclerview)).getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Idles the main looper so work the click posted, including its toast, runs before the caller
     * checks.
     */
    private static void tap(AIWorkSeeAnswerDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHomeworkQuestionAddedToTheWrongBookAppearsUnderItsChapterOnce() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        ClassListBean bean = ClassScreens.classOf(301);
        QbankListActivity empty = open("CT", bean);
        assertEquals("暂无错题", ((TextView) empty.findViewById(R.id.class_qbank_list_error_info)).getText().toString());

        // The homework answer dialog of lesson 3011
        HashMap<String, Object> question = new HashMap<>();
        // The question, paper, course and class ids go to the dialog as extraParams; courseId 3011
        // and classId 301 match the lesson and class the list is opened for.
        question.put("questionId", "q-30111");
        question.put("paperId", "tp-3011");
        question.put("courseId", 3011);
        question.put("classId", 301);
        AIWorkSeeAnswerDialog dialog = new AIWorkSeeAnswerDialog();
        // The fields are set directly before show, so the dialog has its context, id and params
        // when its view is built.
        dialog.context = empty;
        dialog.questionId = "q-30111";
        dialog.extraParams = question;
        dialog.show(empty.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog, R.id.tv_cuoti);
        // The add completes asynchronously, so the test waits for the confirming toast.
        Wait.until(() -> "已加入错题本".equals(ShadowToast.getTextOfLatestToast()));

        QbankListActivity wrong = open("CT", bean);
        BaseQuickAdapter<?, ?> chapters = (BaseQuickAdapter<?, ?>) ((RecyclerView) wrong.findViewById(R.id.class_qbank_list_recyclerview)).getAdapter();
        // Exactly one chapter: the question appears under 第一章 总论 and nowhere else.
        assertEquals(1, chapters.getData().size());
        ClassChapterBeam chapter = (ClassChapterBeam) chapters.getData().get(0);
        assertEquals("第一章 总论", chapter.getChapterName());
        assertEquals(1, chapter.getCourseList().get(0).getWorkNumber());
        assertEquals("暂无收藏", ((TextView) open("SC", bean).findViewById(R.id.class_qbank_list_error_info)).getText().toString());

        // The same dialog instance is shown again over the new list, so the second add sends
        // identical params.
        dialog.show(wrong.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog, R.id.tv_cuoti);
        // The repeat is refused with a toast, so the question is not counted twice.
        Wait.until(() -> "已经加过了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
