/*
 * Shows the answer card for the paper already held by PaperDataManager, listing questions by group
 * through ReportRecyclerAdapter. It talks to the answer screen only by posting EventAnswerResult
 * on EventBus and then closing, and it replaces the shared CountdownTimer's finish callback while
 * it is open.
 */
package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.ReportRecyclerAdapter;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 答题卡：按题组列出题号，已做、未做不同底色；点题号回到答题页的那一题，也可在这里交卷。时间到了由它通知答题页交卷。
 */
public class QbankAnswerCardActivity extends QbankBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_answer_card);
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        RecyclerView groups = (RecyclerView) findViewById(R.id.qbank_answer_card_rv);
        groups.setLayoutManager(new LinearLayoutManager(this));
        if (paper != null) {
            // The groups are copied into a new list before the adapter gets them, and mode 1
            // selects the adapter's answer-card layout.
            groups.setAdapter(new ReportRecyclerAdapter(new ArrayList<>(paper.getTitleGroups()), this, 1));
        }
        findViewById(R.id.qbank_answer_card_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View submit = findViewById(R.id.qbank_answer_card_submit_tv);
        // Submit is hidden when there is no paper or when its state is 100, the same state that
        // hides submit on the answer screen.
        submit.setVisibility(paper == null || paper.getPaperState() == 100 ? View.GONE : View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event code 2 makes the answer screen run its pre-submit check, so the
                // confirmation dialog appears there after this screen closes.
                EventAnswerResult result = new EventAnswerResult();
                result.eventCode = 2;
                EventBus.getDefault().post(result);
                finish();
            }
        });
        // This replaces the finish callback set by the answer screen's initData on the shared
        // timer.
        CountdownTimer.getInstance().setFinishListener(AnswerCardSubmitListener.Companion.getInstance());
    }
}
