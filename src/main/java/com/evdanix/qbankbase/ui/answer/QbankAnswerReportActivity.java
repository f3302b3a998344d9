/*
 * Shows the report for one submitted paper. The intent's paper number, type, exam id and source go
 * to StatisticPresenter, which answers with receiveTitleStatisticReport to fill a single
 * RecyclerView through ReportAdapter, or with receiveFail to show a failure notice. The analyze
 * button opens QbankAnswerActivity again with the same source and paper number.
 */
package com.evdanix.qbankbase.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.ReportAdapter;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.answer.contract.ReportContract;
import com.evdanix.qbankbase.ui.answer.presenter.StatisticPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * 答题报告：得分或正确率、用时、全体的平均与最高、最近几次的成绩，按题组列出每题对错；点题号看那题的解析。
 */
public class QbankAnswerReportActivity extends QbankBaseActivity implements ReportContract.View2 {

    /**
     * The user's paper number serves as the paper key both for loading the report and for
     * reopening the paper for analysis.
     */
    private String mUserPaperNumber;
    private int mPaperSource;
    private RecyclerView mReportRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_answer_report);
        mReportRv = (RecyclerView) findViewById(R.id.qbank_report_rv);
        mReportRv.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        mUserPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER");
        mPaperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0);
        findViewById(R.id.qbank_report_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qbank_report_analyze_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same source and key are passed on as QBANK_PAPER_SOURCE and
                // QBANK_PRIMARY_KEY, the extras the answer screen reads.
                Intent analyze = new Intent(QbankAnswerReportActivity.this, QbankAnswerActivity.class);
                analyze.putExtra("QBANK_PAPER_SOURCE", mPaperSource);
                analyze.putExtra("QBANK_PRIMARY_KEY", mUserPaperNumber);
                startActivity(analyze);
            }
        });
        // The exam id arrives as a long and is narrowed to int for the presenter; the source
        // defaults to 0 when the extra is missing.
        new StatisticPresenter(this, this).loadExamRecord(this, mUserPaperNumber, intent.getIntExtra("QBANK_PAPERTYPE", 0),
                (int) intent.getLongExtra("QBANK_EXAM_ID", 0), mPaperSource);
    }

    @Override
    public void receiveTitleStatisticReport(TitlesStatistic<TitleGroup> titlesStatistic, TitlesReport titlesReport) {
        // The adapter builds the whole report from both results, and it also gets the source and
        // paper number so that tapping a question can open its analysis.
        mReportRv.setAdapter(new ReportAdapter(titlesStatistic, titlesReport, mPaperSource, this, mUserPaperNumber, getApplicationContext()));
    }

    @Override
    public void receiveFail() {
        // The list is left empty on failure; only the failure text is shown.
        findViewById(R.id.qbank_report_fail_tv).setVisibility(View.VISIBLE);
    }
}
