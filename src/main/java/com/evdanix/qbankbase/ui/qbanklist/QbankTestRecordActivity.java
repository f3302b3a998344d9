/*
 * Lists papers of one type and shows an empty-state view when nothing comes back. Each request
 * goes through PaperListPresenter.loadPagerList with the type as param c and with r set to 1.
 * onResume reloads whatever type is stored in the public choiceType. The type button builds a
 * fresh FilterPopup on each tap, with a TestRecordFilterListener bound to this activity. Both
 * success callbacks end in pagerListSuccess.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.RealQuestionsAdapter2;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.FilterPopup;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListPresenter;

import java.util.HashMap;

/**
 * 做题记录（链接 qbank://host:8888/testrecord）：按试卷类型列出做过的试卷，继续做或看报告；右上角筛选类型。
 */
public class QbankTestRecordActivity extends QbankBaseActivity implements PaperListContract.PaperListView {

    /**
     * Starts at FilterPopup's historical-exam type and is the type that onResume requests.
     */
    public int choiceType = FilterPopup.Companion.getHistoricalExamType();
    /**
     * Reassigned on every tap of the type button, so it always refers to the most recently built
     * popup.
     */
    public PopupWindow filterPop;
    private PaperListPresenter mPresenter;
    private RealQuestionsAdapter2 mAdapter;
    private View mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_test_record);
        mEmptyTv = findViewById(R.id.qbank_list_empty_tv);
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RealQuestionsAdapter2();
        list.setAdapter(mAdapter);
        mPresenter = new PaperListPresenter(this);
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qbank_tv_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPop = new FilterPopup().createTestRecordPopup(QbankTestRecordActivity.this, new TestRecordFilterListener(QbankTestRecordActivity.this));
                filterPop.showAsDropDown(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList(choiceType);
    }

    /** 某一类型的做题记录 */
    public void getList(int type) {
        // The adapter's paper type is set before the request goes out, so the adapter already
        // holds the new type when the result arrives.
        mAdapter.setPaperType(type);
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", type);
        params.put("r", 1);
        mPresenter.loadPagerList(this, params);
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        mAdapter.setNewData(paperList == null ? null : paperList.getPaperList());
        // Checked after setNewData, so the empty view follows the rows the adapter holds now.
        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        pagerListSuccess(paperList);
    }
}
