/*
 * Lists the chapter test papers for the current sku and subject. The presenter loads papers of the
 * chapter type and returns the result through PaperListView callbacks, which replace the adapter's
 * data. The request runs again in every onResume, including the first one after onCreate, so
 * returning from a test shows fresh progress.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.RealQuestionsAdapter;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.constants.QbankConstants;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListPresenter;

import java.util.HashMap;

/**
 * 章节测试卷（链接 qbank://host:8888/qbankchaptertestlev2）：每章一份测试卷，开始、继续或看报告。
 */
public class QbankChapterTestActivity extends QbankBaseActivity implements PaperListContract.PaperListView {

    private PaperListPresenter mPresenter;
    private RealQuestionsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_paper_list);
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RealQuestionsAdapter();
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
        // Built in onResume rather than onCreate, so each return to this screen reloads with the
        // current sku and subject codes from UserManager.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", QbankConstants.PaperType.getChapterType());
        mPresenter.loadPagerList(this, params);
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        // A null result becomes null data, which clears the list instead of keeping the previous
        // load.
        mAdapter.setNewData(paperList == null ? null : paperList.getPaperList());
    }

    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        // Both result callbacks of the contract go to the same handler, since this screen shows
        // either result the same way.
        pagerListSuccess(paperList);
    }
}
