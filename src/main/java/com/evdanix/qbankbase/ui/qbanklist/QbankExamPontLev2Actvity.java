/*
 * Shows the second-level exam points under the point given by QBANK_EXAM_POINT_ID, one card per
 * page in a ViewPager. onCreate loads the list, and each later onResume reloads it through
 * checkExamPointList so the card states are current after practice. The adapter is built with this
 * activity, and during a refresh currentPagerIdx holds the page being shown.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.QbankExamPonitLev2Adapter;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointListPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 二级考点（参数 QBANK_EXAM_POINT_ID、QBANK_EXAM_POINT_NAME）：一页一个考点卡片，左右翻；卡片上是重要程度、正确率、
 * 三级考点和练习按钮（开始、继续或看报告）。回到这页时重新查一遍当前卡片的状态。
 */
public class QbankExamPontLev2Actvity extends QbankBaseActivity implements ExamPointContract.ExamPointView {

    /**
     * -1 outside a refresh; it holds the current page only while setDateList runs in
     * checkListSuccess.
     */
    public int currentPagerIdx = -1;
    private ViewPager mViewPager;
    private QbankExamPonitLev2Adapter mAdapter;
    private ExamPointListPresenter mPresenter;
    /**
     * Becomes true only after the first successful load.
     */
    private boolean mLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_exam_point_lev2);
        ((TextView) findViewById(R.id.qbank_list_title_tv)).setText(getIntent().getStringExtra("QBANK_EXAM_POINT_NAME"));
        mViewPager = (ViewPager) findViewById(R.id.qbank_exam_point_vp);
        mAdapter = new QbankExamPonitLev2Adapter(this);
        mViewPager.setAdapter(mAdapter);
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter = new ExamPointListPresenter(this);
        mPresenter.loadExamPointList(this, params());
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        // A missing id sends 0, the same value the first-level screen uses for its own request.
        params.put("h", getIntent().getIntExtra("QBANK_EXAM_POINT_ID", 0));
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, before the first load returns, so the flag
        // skips a second request then. No check ever runs if the first load never succeeded.
        if (mLoaded) {
            mPresenter.checkExamPointList(this, params());
        }
    }

    @Override
    public void getExamPointListSuccess(List<? extends ExamPointVo> list) {
        mLoaded = true;
        if (list != null) {
            // A null list leaves the cards as they are, but mLoaded is still set.
            mAdapter.setDateList(list);
        }
    }

    @Override
    public void getExamPointListFailure() {
    }

    @Override
    public void getListYearSuccess(List<? extends ListYearVo.Year> list) {
    }

    @Override
    public void getListYearFailure() {
    }

    /** 只重建当前卡片。 */
    @Override
    public void checkListSuccess(List<? extends ExamPointVo> list) {
        if (list != null) {
            // The current page is captured before setDateList and reset to -1 right after, so only
            // this call sees a valid index.
            currentPagerIdx = mViewPager.getCurrentItem();
            mAdapter.setDateList(list);
            currentPagerIdx = -1;
        }
    }
}
