/*
 * Hosts the in-progress download screen and its tabs, then acts as a shared toolbar for the
 * fragments inside them. Two intent flags choose the title and which tabs (recorded lessons,
 * courseware, textbook) go into an indicator-linked ViewPager. Edit mode, select-all and delete
 * are not carried out here. Each is posted as a DownloadingEventBean with a numeric state, and the
 * current 1-based page is set as its source so listeners can tell which tab it targets. States 6
 * and 7 arriving back only change the select-all label. The flags must be read in
 * initDataBeforeView before initView runs, because they decide both the title and the tab list.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.duia_offline.OfflineHelper;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.event.DownloadPageChangeEvent;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadingFragment;
import com.evdanix.duia_offline.ui.offlinecache.adapter.CacheFragmentAdapter;
import com.evdanix.textdown.manager.DownloadManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:我的课程缓存下载中界面
 */

public class MyClassCacheDownloadingActivity extends DActivity  {

    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView tvSelectAll, tvDelete;
    private FixedIndicatorView indicatorView;
    private NoScrollViewPager viewPager;

    /**
     * 1-based index of the selected tab, kept as position + 1 in onPageSelected. It is set as the
     * source of every posted event and, in the default layout, picks the delete state. Starting at
     * 1 matches the first tab before any page change.
     */
    private int currentPage = 1;
    private boolean isMockCWare = false;
    private boolean isExchangePdf = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_banji_myclass_cache;
    }

    @Override
    public void initDataBeforeView() {
        // Both flags default to false, which gives the full multi-tab layout. They are used by
        // initView, so they must be set before it runs.
        isMockCWare = getIntent().getBooleanExtra("isMockCWare", false);
        isExchangePdf=getIntent().getBooleanExtra("isExchangePdf",false);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        bottomLayout = (LinearLayout) FBIA(R.id.ll_bottom_layout);
        tvSelectAll = (TextView) FBIA(R.id.tv_select_all);
        tvDelete = (TextView) FBIA(R.id.tv_delete);
        indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        viewPager = (NoScrollViewPager) FBIA(R.id.viewPager);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        String title = "";

        // Either single mode adds exactly one tab below, so the divider lines and the tab strip
        // are hidden.
        if (isMockCWare || isExchangePdf) {
            if (isMockCWare) {
                title = "模考大赛缓存";
            } else if (isExchangePdf) {
                title="电子教材缓存";
            }
            FBIA(R.id.top_line).setVisibility(View.INVISIBLE);
            FBIA(R.id.top_replace).setVisibility(View.GONE);
            FBIA(R.id.top_line_bottom).setVisibility(View.INVISIBLE);
            indicatorView.setVisibility(View.GONE);
        } else {
            title = getString(R.string.offline_my_class_cache_title);
        }

        titleView.setBgColor(R.color.white)
                .setMiddleTitle(title, R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View howToUseView) {
                        finish();
                    }
                })
                .setRightTv(getString(R.string.offline_cache_modify), R.color.cl_47c88a, 14, 16, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View howToUseView) {
                        // The right-hand title text doubles as the edit-mode flag: the cancel
                        // string means edit mode is on and the modify string means it is off.
                        // onBackPressed reads the same text.
                        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                            exitEditMode();
                        } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                            enterEditMode();
                        }
                    }
                });

        // The selected tab title uses the darker color and the other tabs use the lighter one.
        int selectColor = CommonUtils.getColor(R.color.cl_333333);
        int uselectColor = CommonUtils.getColor(R.color.cl_999999);
        indicatorView.setOnTransitionListener(
                new OnTransitionTextListener()
                        .setColor(selectColor, uselectColor));

        // Builds the tab underline in the accent color, 2dp tall and 40.5dp wide, with both sizes
        // converted to pixels.
        ColorBar scrollBar = new ColorBar(getApplicationContext(), CommonUtils.getColor(R.color.cl_47c88a), CommonUtils.dp2px(2.0f));
        scrollBar.setWidth(CommonUtils.dp2px(40.5f));

        indicatorView.setScrollBar(scrollBar);

        // 导航切换和ViewPage左右滑动切换的联动
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        List<Pair> list = new ArrayList<>();
        DownloadingFragment downloadingFragment = new DownloadingFragment();
        DownloadingCwareFragment downloadingCwareFragment = new DownloadingCwareFragment();
        // The same Bundle instance goes to both the courseware and textbook fragments.
        // isExchangePdf is put into it after the courseware fragment's setArguments call.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMockCWare", isMockCWare);
        downloadingCwareFragment.setArguments(bundle);

        DownloadingTbookFragment downloadingBookFragment=new DownloadingTbookFragment();
        bundle.putBoolean("isExchangePdf", isExchangePdf);
        downloadingBookFragment.setArguments(bundle);

        // Tab order fixes what currentPage means. In the default layout, 1 is recorded lessons, 2
        // is courseware and 3 is textbook, and the textbook tab is added only when the callback
        // allows it. Each single mode has one tab, so currentPage stays 1 there.
        if (isMockCWare) {
            list.add(new Pair("课件", downloadingCwareFragment));
        } else if(isExchangePdf){
            list.add(new Pair("教材", downloadingBookFragment));
        }else {
            list.add(new Pair("录播", downloadingFragment));
            list.add(new Pair("课件", downloadingCwareFragment));
            //这里判断一下是否显示教材
            if (OfflineHelper.getInstance().getCallBack().showTextbookTab()) {
                list.add(new Pair("教材", downloadingBookFragment));
            }
        }

        CacheFragmentAdapter tabAdapter = new CacheFragmentAdapter(this, getSupportFragmentManager(), list);
        indicatorViewPager.setAdapter(tabAdapter);
        // Keeps up to three pages on each side of the current one alive, which covers every tab
        // added here.
        indicatorViewPager.setPageOffscreenLimit(3);
        indicatorView.setItemClickable(true);
    }


    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(tvSelectAll, this);
        ClickHelper.bindClick(tvDelete, this);

        // On a page change, currentPage is updated first. DownloadManager and any
        // DownloadPageChangeEvent subscriber are then notified that the visible tab changed.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position + 1;
                DownloadManager.instance.onPageChanged();
                EventBus.getDefault().post(new DownloadPageChangeEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            selectAll();
        } else if (id == R.id.tv_delete) {
            delete();
        }
    }

    /**
     * 删除
     */
    public void delete() {
        // The delete state comes from the mode, or in the default layout from the tab: page 1
        // gives 4, page 2 gives 8 and page 3 gives 9. Mock mode uses 8 and textbook mode uses 9,
        // matching the single tab each mode shows. Example: in the default layout on the
        // courseware tab, currentPage is 2, so state 8 is posted with source 2.
        DownloadingEventBean bean = null;

        if (isMockCWare){
            bean=new DownloadingEventBean(8);
        }
        else if (isExchangePdf){
            bean=new DownloadingEventBean(9);
        }else {
            if (currentPage==1){
                bean=new DownloadingEventBean(4);
            }else if (currentPage==2){
                bean=new DownloadingEventBean(8);
            }else if (currentPage==3){
                bean=new DownloadingEventBean(9);
            }
        }
        bean.setSource(currentPage);
        EventBusHelper.post(bean);
    }

    /**
     * 全选
     */
    public void selectAll() {
        // The label is flipped here between 全选 and 取消. The same state 3 is posted either way, with
        // the current page as its source.
        if (tvSelectAll.getText().toString().contains("全选")) {
            tvSelectAll.setText("取消");
        } else {
            tvSelectAll.setText("全选");
        }

        DownloadingEventBean bean = new DownloadingEventBean(3);
        bean.setSource(currentPage);
        EventBusHelper.post(bean);
    }

    /**
     * The title shows cancel, the select-all label resets and the bottom bar appears. Swiping and
     * tab clicks are both locked, so currentPage cannot change while items are being selected.
     * State 2 is then posted.
     */
    public void enterEditMode() {
        titleView.setRightTvStr(getString(R.string.offline_cache_cancel));
        tvSelectAll.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setScroll(false);
        indicatorView.setItemClickable(false);

        DownloadingEventBean bean = new DownloadingEventBean(2);
        bean.setSource(currentPage);
        EventBusHelper.post(bean);
    }

    /**
     * Undoes everything enterEditMode set, unlocking swiping and tab clicks and hiding the bottom
     * bar, then posts state 1.
     */
    public void exitEditMode() {
        viewPager.setScroll(true);
        indicatorView.setItemClickable(true);
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);

        DownloadingEventBean bean = new DownloadingEventBean(1);
        bean.setSource(currentPage);
        EventBusHelper.post(bean);
    }

    @Override
    public void onBackPressed() {
        // While in edit mode, Back only leaves edit mode. Otherwise the activity closes as usual.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }


    // 底部栏显示且在第一页时，更新全选按钮的文字
    public void updateSelectAllText(boolean isBottomShow) {
        // Acts only while the bottom bar is visible and the first tab is selected. Passing true
        // shows 取消 and passing false shows 全选.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            if (currentPage == 1) {
                String selectedAllText = isBottomShow ? "取消" : "全选";
                tvSelectAll.setText(selectedAllText);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases DownloadManager before the base class tears the activity down.
        DownloadManager.instance.release();
        super.onDestroy();
    }
    /**
     * 接收事件
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(DownloadingEventBean eventBean) {
        switch (eventBean.getState()) {
            case 6: {
                tvSelectAll.setText("全选");
                break;
            }
            case 7: {
                tvSelectAll.setText("取消");
                break;
            }
            default:
                break;
        }

    }

}
