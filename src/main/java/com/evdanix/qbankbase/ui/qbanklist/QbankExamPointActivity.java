/*
 * Lists the first-level exam points for the current sku and subject, and opens the second-level
 * screen for the tapped one with its id and name. The list is requested once in onCreate through
 * ExamPointListPresenter. Only the exam-point callbacks of the shared ExamPointView contract do
 * anything here.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.QbankExamPointAdapter;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointListPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 考点练习：一级考点（名称、下级考点数、热度），点进去看它的二级考点。
 */
public class QbankExamPointActivity extends QbankBaseActivity implements ExamPointContract.ExamPointView {

    private QbankExamPointAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_paper_list);
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QbankExamPointAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QbankExamPointActivity.this, QbankExamPontLev2Actvity.class);
                // QbankExamPontLev2Actvity reads this id back as its key h, and uses 0 when the id
                // is absent.
                intent.putExtra("QBANK_EXAM_POINT_ID", mAdapter.getData().get(position).getId());
                intent.putExtra("QBANK_EXAM_POINT_NAME", mAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });
        list.setAdapter(mAdapter);
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        // Key h is 0 for this first-level request, while the second-level screen sends the tapped
        // point's id under the same key.
        params.put("h", 0);
        new ExamPointListPresenter(this).loadExamPointList(this, params);
    }

    @Override
    public void getExamPointListSuccess(List<? extends ExamPointVo> list) {
        // The wildcard list cannot be passed as List<ExamPointVo>, so it is copied into a new
        // ArrayList; a null list clears the adapter.
        mAdapter.setNewData(list == null ? null : new java.util.ArrayList<ExamPointVo>(list));
    }

    @Override
    public void getExamPointListFailure() {
        // Runs on failure only, and any rows already shown stay in place.
        findViewById(R.id.qbank_list_empty_tv).setVisibility(View.VISIBLE);
    }

    /**
     * This screen never requests year lists, so the year callbacks stay empty.
     */
    @Override
    public void getListYearSuccess(List<? extends ListYearVo.Year> list) {
    }

    @Override
    public void getListYearFailure() {
    }

    @Override
    public void checkListSuccess(List<? extends ExamPointVo> list) {
        // A re-check result is handled the same way as the first load and replaces all rows.
        mAdapter.setNewData(list == null ? null : new java.util.ArrayList<ExamPointVo>(list));
    }
}
