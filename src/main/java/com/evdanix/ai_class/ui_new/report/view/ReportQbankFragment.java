/*
 * One page of the report's lower pager: a single text entry that opens the wrong-question or
 * favourites list. The type and class bean come from the fragment arguments, are read before the
 * view is built, and are passed on unchanged in the launch intent.
 */
package com.evdanix.ai_class.ui_new.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.list.QbankListActivity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 学习报告下方的一页：进入作业的错题（CT）或收藏（SC）列表
 */
public class ReportQbankFragment extends DFragment {
    private String qbankType;
    private ClassListBean classBean;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_report_qbank;
    }

    @Override
    public void initDataBeforeView() {
        // The arguments must have been set, as ReportTabAdapter does; without them getArguments()
        // returns null and this line throws.
        qbankType = getArguments().getString("qbankType");
        classBean = getArguments().getParcelable("classBean");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        ((TextView) FBIF(R.id.tv_report_qbank)).setText("CT".equals(qbankType) ? "查看作业中的错题" : "查看收藏的作业题");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIF(R.id.tv_report_qbank), this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View view) {
        // Uses the same extra keys that QbankListPresenter.handleIntent reads, so the list opens
        // with this page's type and class.
        Intent intent = new Intent(activity, QbankListActivity.class);
        intent.putExtra("qbankType", qbankType);
        intent.putExtra("classBean", classBean);
        startActivity(intent);
    }
}
