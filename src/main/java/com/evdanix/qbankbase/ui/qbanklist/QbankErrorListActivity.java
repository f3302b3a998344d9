/*
 * Shows wrong-answer questions for the current sku and subject, filtered by paper type and loaded
 * page by page through ErrorListPresenter. The starting type comes from the
 * QBANK_ERROR_LIST_CURRENT_TYPE extra, and falls back to the all-types value. currentType and page
 * are read by every request. onResume and a successful removal reset page to 1 and replace the
 * adapter data, while load-more results are appended. Tapping a question opens the answer screen
 * there, and a long press asks the presenter to remove it.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.QbankErrorListAdapter;
import com.evdanix.qbankbase.bean.ErrorListVo;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.FilterPopup;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.ErrorListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 错题本（链接 qbank://host:8888/errorlist，参数 QBANK_ERROR_LIST_CURRENT_TYPE 为试卷类型）：按类型筛选，
 * 点一题从这道题开始重做错题，长按移出错题本。
 */
public class QbankErrorListActivity extends QbankBaseActivity implements ErrorListContract.ErrorListView {

    public String currentType;
    public int page = 1;
    public PopupWindow filterPop;
    private ErrorListPresenter mPresenter;
    private QbankErrorListAdapter mAdapter;
    private View mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_error_list);
        currentType = getIntent().getStringExtra("QBANK_ERROR_LIST_CURRENT_TYPE");
        // An absent or empty extra falls back to all types, so requests never send a null or empty
        // type.
        if (TextUtils.isEmpty(currentType)) {
            currentType = getFilterDefautType();
        }
        mEmptyTv = findViewById(R.id.qbank_list_empty_tv);
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QbankErrorListAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QbankErrorListActivity.this, QbankAnswerActivity.class);
                intent.putExtra("QBANK_PAPER_SOURCE", 6);
                // The key joins the wrong prefix with the current filter type, for example
                // "wrong_2" for type 2. Unlike the collect list, no paper id or type code is
                // passed.
                intent.putExtra("QBANK_PRIMARY_KEY", "wrong_" + currentType);
                intent.putExtra("QBANK_JUMP_TITLE_ID", mAdapter.getData().get(position).getTitleId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Removal goes through the presenter, and the row stays until removeSuccess
                // reloads the list.
                removeError(mAdapter.getData().get(position).getTitleId());
                // Returning true consumes the long press, so the item's click does not also open
                // the answer screen.
                return true;
            }
        });
        list.setAdapter(mAdapter);
        mPresenter = new ErrorListPresenter(this);
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qbank_list_filter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and ErrorFilterListener gets this activity.
                filterPop = new FilterPopup().createListFilterPopup(QbankErrorListActivity.this, new ErrorFilterListener(QbankErrorListActivity.this));
                filterPop.showAsDropDown(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts again at page 1 and replaces what was shown.
        page = 1;
        getErrorList(false);
    }

    /** 全部类型 */
    public String getFilterDefautType() {
        return String.valueOf(FilterPopup.Companion.getAllType());
    }

    public void getErrorList(boolean loadMore) {
        mPresenter.loadErrorList(this, params(), loadMore);
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", currentType);
        params.put("d", page);
        return params;
    }

    /** 移出错题本 */
    public void removeError(int titleId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("f", titleId);
        mPresenter.removeTitleError(this, params);
    }

    @Override
    public void errorListSuccess(ErrorListVo t, boolean loadMore) {
        // A null response or item list becomes an empty list, so appending and replacing always
        // get a non-null list.
        List<ErrorListVo.ErrorListItem> items = t == null || t.getAs() == null ? new ArrayList<ErrorListVo.ErrorListItem>() : t.getAs();
        if (loadMore) {
            // Load-more appends to the rows already shown and notifies the whole adapter.
            mAdapter.getData().addAll(items);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setNewData(items);
        }
        // Visibility depends on all rows held, so an empty extra page keeps earlier rows visible
        // and the empty view hidden.
        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void errorListFailure(boolean loadMore) {
        // A failure leaves the data untouched; the empty view appears only when nothing was loaded
        // earlier.
        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeSuccess() {
        // The list is reloaded from page 1 instead of being patched locally, so it matches what
        // the server returns after the removal.
        page = 1;
        getErrorList(false);
    }
}
