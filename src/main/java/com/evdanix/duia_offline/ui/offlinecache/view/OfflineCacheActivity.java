/*
 * Hosts the offline cache screen, with two tabs in a view pager, and drives edit mode for the
 * downloaded tab. The title's right-hand text doubles as the mode flag: the cancel string means
 * editing. Entering edit mode, leaving it, select all and delete are all sent as
 * FinishDownloadEventBean states on the event bus, so the activity never touches a tab's list
 * directly.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.evdanix.duia_offline.OfflineR;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.FinishDownloadEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadedFragment;
import com.evdanix.duia_offline.ui.offlinecache.adapter.CacheFragmentAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.NoScrollViewPager;
import com.evdanix.tool_core.view.TitleView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存：“已下载”（按班级、视频课等）与“下载中”两页；编辑只对“已下载”页
 */
public class OfflineCacheActivity extends DActivity {
    private TitleView titleView;
    private FixedIndicatorView indicatorView;
    private NoScrollViewPager viewPager;
    private LinearLayout bottomLayout;
    private TextView selectAllText;
    private TextView deleteText;

    @Override
    public int getCreateViewLayoutId() {
        return OfflineR.layout.offline_activity_banji_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = FBIA(OfflineR.id.title_view);
        indicatorView = FBIA(OfflineR.id.view_indicator);
        viewPager = FBIA(OfflineR.id.viewPager);
        bottomLayout = FBIA(OfflineR.id.ll_bottom_layout);
        selectAllText = FBIA(OfflineR.id.tv_select_all);
        deleteText = FBIA(OfflineR.id.tv_delete);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        titleView.setBgColor(OfflineR.color2.white)
                .setMiddleTitle(getString(R.string.offline_cache_title), OfflineR.color2.cl_333333)
                .setLeftImageView(OfflineR.drawable2.offline_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightTv(getString(OfflineR.string.offline_cache_modify), OfflineR.color2.cl_47c88a, 14, 16, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The right-hand text, not a field, records which mode is active. Any
                        // other code that changes that text also changes what this tap does.
                        if (titleView.getRightTvStr().equals(getString(OfflineR.string.offline_cache_cancel))) {
                            exitEditMode();
                        } else {
                            enterEditMode();
                        }
                    }
                });
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(CommonUtils.getColor(OfflineR.color2.cl_333333), CommonUtils.getColor(OfflineR.color2.cl_999999)));
        // The bar under the selected tab is 2 dp tall and 40.5 dp wide, in the accent color.
        ColorBar scrollBar = new ColorBar(getApplicationContext(), CommonUtils.getColor(OfflineR.color2.cl_47c88a), CommonUtils.dp2px(2));
        scrollBar.setWidth(CommonUtils.dp2px(40.5f));
        indicatorView.setScrollBar(scrollBar);

        // List order sets the tab positions. Downloaded is tab 0, the one enterEditMode jumps to.
        List<Pair<String, Fragment>> pages = new ArrayList<>();
        pages.add(new Pair<String, Fragment>("已下载", new DownloadedFragment()));
        pages.add(new Pair<String, Fragment>("下载中", new CacheingFragment()));
        new IndicatorViewPager(indicatorView, viewPager).setAdapter(new CacheFragmentAdapter(this, getSupportFragmentManager(), pages));
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(selectAllText, this);
        ClickHelper.bindClick(deleteText, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == OfflineR.id.tv_select_all) {
            // The label toggles between 全选 and 取消, but state 3 is sent either way, so the receiver
            // decides whether to select or clear.
            selectAllText.setText(selectAllText.getText().toString().contains("全选") ? "取消" : "全选");
            EventBusHelper.post(new FinishDownloadEventBean(3));
        } else if (view.getId() == OfflineR.id.tv_delete) {
            // The event carries no list. The receiver removes whatever it has marked.
            EventBusHelper.post(new FinishDownloadEventBean(4));
        }
    }

    /**
     * 回到“已下载”页并锁住翻页，显示全选、删除
     */
    public void enterEditMode() {
        // Jumps to tab 0 without animation before locking the pager, so editing always happens on
        // the downloaded tab.
        viewPager.setCurrentItem(0, false);
        titleView.setRightTvStr(getString(OfflineR.string.offline_cache_cancel));
        selectAllText.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        // Swiping and tab taps are both disabled, so the user cannot switch tabs while editing.
        viewPager.setScroll(false);
        indicatorView.setItemClickable(false);
        // State 2 tells the downloaded tab to enter edit mode.
        EventBusHelper.post(new FinishDownloadEventBean(2));
    }

    public void exitEditMode() {
        // Undoes each step of enterEditMode except the tab jump, then posts state 1.
        titleView.setRightTvStr(getString(OfflineR.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);
        viewPager.setScroll(true);
        indicatorView.setItemClickable(true);
        EventBusHelper.post(new FinishDownloadEventBean(1));
    }

    @Override
    public void onBackPressed() {
        // While editing, Back only leaves edit mode; a later press closes the screen.
        if (titleView.getRightTvStr().equals(getString(OfflineR.string.offline_cache_cancel))) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }
}
