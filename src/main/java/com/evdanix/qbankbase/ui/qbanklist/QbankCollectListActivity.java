/*
 * Shows the user's collected questions for the current sku and subject, filtered by paper type and
 * loaded page by page through CollectListPresenter. currentType and page are the state every
 * request reads. onResume and a successful removal both reset page to 1 and reload, which replaces
 * the adapter data, while a load-more result is appended. Tapping an item opens the answer screen
 * on that question, a long press asks the presenter to remove it, and the filter popup gets a
 * CollectFilterListener that holds this activity.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.QbankCollectListAdapter;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.FilterPopup;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.CollectListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏夹：按试卷类型筛选，点一题看收藏的题（可在题上取消收藏），长按移出收藏夹。
 */
public class QbankCollectListActivity extends QbankBaseActivity implements CollectListContract.CollectListView {

    /**
     * Starts as the all-types value; every list request and every opened question reads it.
     */
    public String currentType;
    /**
     * Page number sent as key d; it is reset to 1 before every full reload.
     */
    public int page = 1;
    public PopupWindow filterPop;
    private CollectListPresenter mPresenter;
    private QbankCollectListAdapter mAdapter;
    private View mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_collect_list);
        currentType = getFilterDefautType();
        mEmptyTv = findViewById(R.id.qbank_list_empty_tv);
        RecyclerView list = (RecyclerView) findViewById(R.id.qbank_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QbankCollectListAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QbankCollectListActivity.this, QbankAnswerActivity.class);
                CollectListVo.CollectListItem item = mAdapter.getData().get(position);
                intent.putExtra("QBANK_PAPER_SOURCE", 7);
                // The primary key joins the collect prefix with the current filter type, for
                // example "collect_3" while type 3 is selected, so each filter gets its own key.
                intent.putExtra("QBANK_PRIMARY_KEY", "collect_" + currentType);
                intent.putExtra("QBANK_JUMP_TITLE_ID", item.getTitleId());
                intent.putExtra("QBANK_COLLECT_PAPER_ID", item.getPaperId());
                // The item's type is sent as a String, not as its original value.
                intent.putExtra("QBANK_COLLECT_PAPER_TYPE_CODE", String.valueOf(item.getType()));
                startActivity(intent);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                removeCollect(mAdapter.getData().get(position).getTitleId());
                // Returning true consumes the long press, so the click listener does not also open
                // the question.
                return true;
            }
        });
        list.setAdapter(mAdapter);
        mPresenter = new CollectListPresenter(this);
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qbank_list_filter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and the latest one is kept in filterPop.
                filterPop = new FilterPopup().createListFilterPopup(QbankCollectListActivity.this, new CollectFilterListener(QbankCollectListActivity.this));
                filterPop.showAsDropDown(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so that coming back to this screen reloads from the first page instead of a later
        // one.
        page = 1;
        getCollectList(false);
    }

    /** 全部类型 */
    public String getFilterDefautType() {
        return String.valueOf(FilterPopup.Companion.getAllType());
    }

    public void getCollectList(boolean loadMore) {
        mPresenter.loadCollectList(this, params(), loadMore);
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", currentType);
        params.put("d", page);
        return params;
    }

    /** 移出收藏夹 */
    public void removeCollect(int titleId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("f", titleId);
        mPresenter.removeCollect(this, params);
    }

    @Override
    public void collectListSuccess(CollectListVo t, boolean loadMore) {
        // A null response or a null item list becomes an empty list, so both branches below always
        // get a non-null list.
        List<CollectListVo.CollectListItem> items = t == null || t.getAs() == null ? new ArrayList<CollectListVo.CollectListItem>() : t.getAs();
        if (loadMore) {
            // Load-more appends in place and notifies the adapter, keeping the rows already shown.
            mAdapter.getData().addAll(items);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setNewData(items);
        }
        // The empty view follows all rows the adapter holds, not just this page, so an empty later
        // page keeps earlier rows in view.
        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collectListFailure(boolean loadMore) {
        // A failure leaves the data as it was; the empty view appears only if nothing was loaded
        // before.
        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeSuccess() {
        // After a removal the whole list is reloaded from page 1 instead of the row being dropped
        // locally, so the shown list is the server's.
        page = 1;
        getCollectList(false);
    }
}
