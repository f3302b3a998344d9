/*
 * Lists papers of the type given in QBANK_PAPERTYPE (real papers by default) for the current sku
 * and subject, with an optional year filter. onCreate fetches the years once to fill the dropdown.
 * Papers are loaded by loadPapers, which both onResume and a year choice call. mYear is the shared
 * filter state, and -1 means all years.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.QbankChoiceYearAdapter;
import com.evdanix.qbankbase.adpater.QbankRealQuestionsAdapter;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.constants.QbankConstants;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.ListYearContract;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListPresenter;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListYearPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历年真题卷、内部押题卷（参数 QBANK_PAPERTYPE）：按年份筛选的试卷列表；未分享过时列表有遮罩，点遮罩先分享。
 */
public class QbankRealQuestionsActivity extends QbankBaseActivity implements PaperListContract.PaperListView, ListYearContract.ListYearView {

    private int mPaperType;
    /**
     * -1 means no year filter, and loadPapers then leaves key e out.
     */
    private int mYear = -1;
    private PaperListPresenter mPresenter;
    private QbankRealQuestionsAdapter mAdapter;
    private QbankChoiceYearAdapter mYearAdapter;
    private ListView mYearLv;
    private TextView mYearTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_real_questions);
        mPaperType = getIntent().getIntExtra("QBANK_PAPERTYPE", QbankConstants.PaperType.getRealType());
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Besides this activity, the adapter gets the paper type and the fragment manager.
        mAdapter = new QbankRealQuestionsAdapter(this, mPaperType, getFragmentManager());
        list.setAdapter(mAdapter);
        mYearTv = (TextView) findViewById(R.id.qbank_real_year_tv);
        mYearLv = (ListView) findViewById(R.id.qbank_real_year_lv);
        mYearAdapter = new QbankChoiceYearAdapter(this);
        mYearLv.setAdapter(mYearAdapter);
        mYearLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first row is the -1 entry added in getPaperListYearSuccess, so choosing it
                // clears the filter.
                mYear = ((ListYearVo.Year) mYearAdapter.getItem(position)).getYear();
                mYearTv.setText(mYear == -1 ? getString(R.string.qbank_all_years) : String.valueOf(mYear));
                // The dropdown closes before the reload, so the list is visible when the new
                // papers arrive.
                mYearLv.setVisibility(View.GONE);
                loadPapers();
            }
        });
        mYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the year label shows the dropdown if it is hidden and hides it if it is
                // shown.
                mYearLv.setVisibility(mYearLv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter = new PaperListPresenter(this);
        // The year presenter is not kept; years are fetched only once, here.
        new PaperListYearPresenter(this).loadPaperListYear(this, params());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate, so the first paper load happens here, and returning from
        // a paper reloads with the current year.
        loadPapers();
    }

    /**
     * Keys a, b and c are shared by the year request and the paper requests.
     */
    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", mPaperType);
        return params;
    }

    private void loadPapers() {
        HashMap<String, Object> params = params();
        // With mYear = 2019 the request carries a, b, c and e = 2019; with -1 it carries only a, b
        // and c.
        if (mYear != -1) {
            params.put("e", mYear);
        }
        mPresenter.loadPagerList(this, params);
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        // A null result clears the list.
        mAdapter.setNewData(paperList == null ? null : paperList.getPaperList());
    }

    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        pagerListSuccess(paperList);
    }

    @Override
    public void getPaperListYearSuccess(List<? extends ListYearVo.Year> list) {
        ArrayList<ListYearVo.Year> years = new ArrayList<>();
        // Prepended so the first row always stands for all years, even when the server returns no
        // years.
        years.add(new ListYearVo.Year(-1));
        if (list != null) {
            years.addAll(list);
        }
        mYearAdapter.setYears(years);
    }

    @Override
    public void getPaperListYearFailure() {
        // Without years the label is hidden, so the dropdown cannot be opened and the list stays
        // unfiltered.
        mYearTv.setVisibility(View.GONE);
    }
}
