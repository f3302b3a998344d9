package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.XqListAdapter;
import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.XqListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.XqListPresenter;

import java.util.HashMap;

/**
 * 小节练习：各章和它的小节（图标、按最近得分的星级）；“详情”切换是否显示所有小节的得分；点一章随机练习这一章。
 */
public class QbankXqListActivity extends QbankBaseActivity implements XqListContract.XqListView {

    private XqListAdapter mAdapter;
    private boolean mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_xq_list);
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new XqListAdapter(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QbankXqListActivity.this, QbankAnswerActivity.class);
                intent.putExtra("QBANK_PAPER_SOURCE", 1);
                intent.putExtra("QBANK_PRIMARY_KEY", mAdapter.getData().get(position).getB());
                startActivity(intent);
            }
        });
        list.setAdapter(mAdapter);
        final TextView detail = (TextView) findViewById(R.id.qbank_xq_detail_tv);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetail = !mDetail;
                detail.setSelected(mDetail);
                mAdapter.setMode(mDetail);
            }
        });
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        new XqListPresenter(this).loadXqList(this, params);
    }

    @Override
    public void getXqListSuccess(XqListVo t) {
        mAdapter.setNewData(t == null ? null : t.getAs());
    }
}
