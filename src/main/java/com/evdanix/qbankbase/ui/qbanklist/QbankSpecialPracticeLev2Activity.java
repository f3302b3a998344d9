package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.SpecialPracticeLev2Adapter;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.constants.QbankConstants;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListPresenter;

import java.util.HashMap;

/**
 * 专项练习的二级列表（参数 QBANK_CHAPTER_NAME）：一章的专项练习卷，随机练习、继续或看报告。
 */
public class QbankSpecialPracticeLev2Activity extends QbankBaseActivity implements PaperListContract.PaperListView {

    private PaperListPresenter mPresenter;
    private SpecialPracticeLev2Adapter mAdapter;
    private String mChapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_paper_list);
        mChapter = getIntent().getStringExtra("QBANK_CHAPTER_NAME");
        ((TextView) findViewById(R.id.qbank_list_title_tv)).setText(mChapter);
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpecialPracticeLev2Adapter();
        list.setAdapter(mAdapter);
        mPresenter = new PaperListPresenter(this);
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", QbankConstants.PaperType.getSpecialPracticeType());
        params.put("f", mChapter);
        mPresenter.loadSpecialPractice(this, params);
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        sepecialPracticeScuccess(paperList);
    }

    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        mAdapter.setNewData(paperList == null ? null : paperList.getPaperList());
    }
}
