/*
 * Hosts the offline-cache screen for one class: a tab strip over a non-swipeable pager. The pager
 * shows recorded-lesson, courseware and textbook fragments, or only the courseware or only the
 * textbook page in mock-exam or e-book mode. The activity owns the edit-mode title button and
 * bottom bar and talks to its fragments only by posting MyClassRecordEventBean states through
 * EventBus. States 2 and 1 enter and leave edit mode, 3 and 5 toggle select-all, and 8, 9 and 10
 * ask the recorded, courseware or textbook page to delete its selection. Whether edit mode is on
 * is read back from the title bar's right-hand text, compared against string resources, and from
 * the bottom bar's visibility.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.OfflineHelper;
import com.evdanix.duia_offline.OfflineR;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.CacheFragmentAdapter;
import com.evdanix.duia_offline.ui.offlinecache.view.MyCwareFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.MyTBookFragment;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.NoScrollViewPager;
import com.evdanix.tool_core.view.TitleView;
import com.shizhefei.view.indicator.FixedIndicatorView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * -----------------------我的缓存---------------------
 */
public class MyClassCacheActivity extends DActivity{
    //标题栏
    private TitleView titleView;
    //标题栏下方的选项卡
    private FixedIndicatorView indicatorView;
    //选项卡对应的内容
    private NoScrollViewPager viewPager;
    //删除和全选控制的按钮组在底部
    private LinearLayout bottomLayout;
    /**
     * The label doubles as state: text containing 全选 means the next press selects all, and 取消
     * means it clears the selection.
     */
    private TextView selectAllText;
    private TextView deleteText;
    //课程ID
    private String classId;
    //课程类型
    private int classType;
    //课程封面
    private String classImg;

    //模考大赛调用
    private boolean isMockCWare = false;
    //电子书教材调用
    private boolean isExchangePdf=false;

    @Override
    public int getCreateViewLayoutId() {
        return  OfflineR.layout.offline_activity_banji_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
        // Extras are read before views exist so initView can choose the tab set; missing booleans
        // default to false, which gives the full recorded/courseware layout.
        classId = getIntent().getStringExtra("classId");
        classType = getIntent().getIntExtra("classType", 0);
        classImg = getIntent().getStringExtra("classImg");
        isMockCWare = getIntent().getBooleanExtra("isMockCWare",false);
        isExchangePdf = getIntent().getBooleanExtra("isExchangePdf",false);

        // An absent or empty classId becomes "0" because initView passes it through
        // Integer.parseInt into each fragment's arguments.
        if (!CommonUtils.isNotEmpty(classId)) {
            classId = "0";
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        indicatorView = FBIA(OfflineR.id.view_indicator);
        viewPager = FBIA(OfflineR.id.viewPager);
        titleView = FBIA(OfflineR.id.title_view);

        bottomLayout = FBIA(OfflineR.id.ll_bottom_layout);
        selectAllText = FBIA(OfflineR.id.tv_select_all);
        deleteText = FBIA(OfflineR.id.tv_delete);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        String title=getString(OfflineR.string.offline_my_class_cache_title);
        //eg:模考大赛缓存页的title隐藏录播课tab
        if (isMockCWare||isExchangePdf){
            // Mock mode takes precedence when both flags are set, matching the order used when the
            // single tab is added below.
            title=isMockCWare?"模考大赛缓存":"电子书教材缓存";
            // With one page the tab strip and its divider views are hidden, but the indicator is
            // still wired to the pager below.
            indicatorView.setVisibility(View.GONE);
            FBIA(OfflineR.id.v_offline_replace).setVisibility(View.INVISIBLE);
            FBIA(OfflineR.id.second_line).setVisibility(View.INVISIBLE);
            FBIA(OfflineR.id.v_offline_replace2).setVisibility(View.INVISIBLE);
        }
        //标题
        titleView.setBgColor(OfflineR.color2.white)
                .setMiddleTitle(title, OfflineR.color2.cl_333333)
                .setLeftImageView(OfflineR.drawable2.offline_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightTv(getString(OfflineR.string.offline_cache_modify), OfflineR.color2.cl_47c88a, 14, 16, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right-hand text is the edit-mode flag: showing the cancel string
                        // means edit mode is on, and showing the modify string means it is off.
                        if (titleView.getRightTvStr().equals(getString(OfflineR.string.offline_cache_cancel))) {
                            //退出编辑
                            exitEditMode();
                        } else if (titleView.getRightTvStr().equals(getString(OfflineR.string.offline_cache_modify))) {
                            //进入编辑
                            enterEditMode();
                        }
                    }
                });
        //文字选中及非选中
        indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(CommonUtils.getColor(OfflineR.color2.cl_333333), CommonUtils.getColor(
                        OfflineR.color2.cl_999999)));
        //线条样式
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(),CommonUtils.getColor(
                OfflineR.color2.cl_47c88a), CommonUtils.dp2px(2));
        scrollBar.setWidth(CommonUtils.dp2px(40.5f));
        //缓存页面
        viewPager.setOffscreenPageLimit(1);
        indicatorView.setScrollBar(scrollBar);
        // Links strip and pager so tab taps and page changes stay in step; the adapter set at the
        // end supplies both the tab titles and the fragments.
        com.shizhefei.view.indicator.IndicatorViewPager indicatorPager = new com.shizhefei.view.indicator.IndicatorViewPager(indicatorView, viewPager);
        List<Pair<String, Fragment>> list = new ArrayList<>();
        //录播课下载缓存
        MyClassRecordFragment myClassRecordFragment = new MyClassRecordFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("classId", Integer.parseInt(classId));
        bundle1.putString("classImg", classImg);
        myClassRecordFragment.setArguments(bundle1);
        //课件下载缓存
        MyCwareFragment cwareFragment = new MyCwareFragment();
        Bundle bundle2 = new Bundle();
        if (CommonUtils.isNotEmpty(classId)) {
            bundle2.putInt("classId", Integer.parseInt(classId));
        }
        bundle2.putBoolean("isMockCWare",isMockCWare);
        cwareFragment.setArguments(bundle2);
        //教材下载缓存
        MyTBookFragment myTBookFragment = new MyTBookFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("classId", Integer.parseInt(classId));
        bundle3.putInt("classType", classType);
        bundle3.putBoolean("isExchangePdf",isExchangePdf);
        myTBookFragment.setArguments(bundle3);

        // Tab order fixes the page indices that deleteSelected maps to event codes: in full mode 0
        // is recorded, 1 is courseware and 2 is textbook, which exists only when the host callback
        // enables it.
        if (isMockCWare){
            list.add(new Pair<String, Fragment>("课件", cwareFragment));
        }else if (isExchangePdf){
            list.add(new Pair<String, Fragment>("教材", myTBookFragment));
        }else {
            list.add(new Pair<String, Fragment>("录播", myClassRecordFragment));
            list.add(new Pair<String, Fragment>("课件", cwareFragment));
            // The host app's callback decides whether the textbook tab is added.
            if(OfflineHelper.getInstance().getCallBack().showTextbookTab())//是否显示教材
                list.add(new Pair<String, Fragment>("教材", myTBookFragment));
        }
        indicatorPager.setAdapter(new CacheFragmentAdapter(this, getSupportFragmentManager(), list));



    }

    @Override
    public void initListener() {
        // Both bottom buttons route to onClick below, which dispatches on view id.
        ClickHelper.bindClick(selectAllText, this);
        ClickHelper.bindClick(deleteText, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == OfflineR.id.tv_select_all) {//全选
            toggleSelectAll();
        } else if (id == OfflineR.id.tv_delete) {//删除
            deleteSelected();
        }

    }
    /**
     * 删除选中完成后刷新页面
     */
    public void deleteSelected() {
        // In single-tab modes the current page is ignored and the code for the only fragment is
        // sent: 9 for courseware, 10 for textbook.
        if(isMockCWare){
            //模考
            EventBusHelper.post(new MyClassRecordEventBean(9));
        }else if (isExchangePdf){
            //教材
            EventBusHelper.post(new MyClassRecordEventBean(10));
        }else {
            // Page index maps to event code as 0→8, 1→9, 2→10; any other index posts nothing.
            if (viewPager.getCurrentItem() == 0) {
                //录播
                EventBusHelper.post(new MyClassRecordEventBean(8));
            } else if (viewPager.getCurrentItem() == 1) {
                //课件
                EventBusHelper.post(new MyClassRecordEventBean(9));
            } else if (viewPager.getCurrentItem() == 2) {
                //教材
                EventBusHelper.post(new MyClassRecordEventBean(10));
            }
        }

    }





    /**
     * 切换全选状况
     *
     */
    public void toggleSelectAll() {
        // 当前页全选按钮的状态
        if (selectAllText.getText().toString().contains("全选")) {
            // Posts 3 and flips the label to 取消; each listening fragment decides what state 3 does
            // to its own list.
            EventBusHelper.post(new MyClassRecordEventBean(3));
            // 把文字改为“取消”
            selectAllText.setText("取消");
        } else {
            // Posts 5 and restores the label to 全选.
            EventBusHelper.post(new MyClassRecordEventBean(5));
            selectAllText.setText("全选");
        }
    }
    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        // 将右侧文字改为“取消”
        titleView.setRightTvStr(getString(OfflineR.string.offline_cache_cancel));
        // 显示“全选”和“删除”区域
        bottomLayout.setVisibility(View.VISIBLE);
        // 禁上ViewPage左右滑动切换页面
        viewPager.setScroll(false);
        // 禁止VIewPager Indicator item点击切换页面
        indicatorView.setItemClickable(false);
        // Posted after the pager swipe and tab clicks are locked, so the user cannot change pages
        // while a fragment is in edit mode.
        EventBusHelper.post(new MyClassRecordEventBean(2));
    }
    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // 重置“全选”文字
        selectAllText.setText("全选");
        // Restoring the modify string is what marks edit mode as off for the title click handler
        // and for onBackPressed.
        titleView.setRightTvStr(getString(OfflineR.string.offline_cache_modify));
        // 隐藏“全选”和“删除”区域
        bottomLayout.setVisibility(View.GONE);
        // 允许左右滑动
        viewPager.setScroll(true);
        // 允许VIewPager Indicator item点击切换页面
        indicatorView.setItemClickable(true);
        // State 1 tells listening fragments to leave edit mode.
        EventBusHelper.post(new MyClassRecordEventBean(1));

    }
    /**
     * 当后退按键按下时退出编辑模式
     */
    @Override
    public void onBackPressed() {
        // Back first leaves edit mode when it is on; only a press outside edit mode closes the
        // activity.
        if (titleView.getRightTvStr().equals(getString(OfflineR.string.offline_cache_cancel)))
            // 退出编辑模式
            exitEditMode();
        else {
            super.onBackPressed();
        }
    }

    /**
     * “录播”、“课件” 和“教材”页切换时设置“全选”按钮的状态
     * 当进入编辑模式时（“删除”和“全选”区域可见）更新“全选”按钮文字
     *
     * @param isAllSelected “录播”、“课件”或“教材”中是否已经全选
     */
    public void updateSelectAllText(boolean isAllSelected) {
        // The label changes only while the bottom bar is visible, that is, in edit mode; otherwise
        // it keeps the 全选 that exitEditMode set.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            String text = isAllSelected ? "取消" : "全选";
            selectAllText.setText(text);
        }
    }



    //多媒体返回的全选和取消操作
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean eventBean) {
        // Received on the main thread with priority 100: state 6 resets the label to 全选, state 7
        // sets it to 取消, and any other state is ignored here.
        switch (eventBean.getState()) {
            case 6:
                selectAllText.setText("全选");
                break;

            case 7:
                selectAllText.setText("取消");
                break;
        }
    }
}
