/*
 * Shows an audited (旁听) class. It reads classId and an OtherClassBean from the launching intent
 * and merges them with the cached class-list entry into a LearnParamBean. That bean is written
 * back onto the intent under "learnParamBean", and it feeds both the tab pager and the
 * offline-cache screen. After the first resume, and on every RefreshRecordEvent, it asks the
 * presenter for schedule progress. onScheduleLoaded then rebroadcasts that progress as a
 * ChapterRefreshEvent. initDataBeforeView must run before initView, because the pager adapter is
 * built from learnParam.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.RefreshRecordEvent;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.aiclass.contract.AiClassContract;
import com.evdanix.ai_class.ui.aiclass.adapter.ClassPagerAdapter;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.user.UserInfo;
import com.evdanix.util.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旁听课
 */


public class OtherClassActivityNew extends DActivity implements AiClassContract.AiClassView, BaseContract.ILogger {
    /**
     * Own class id from the intent, defaulting to 0. It is used to look up the cached
     * ClassListBean and as the fallback when the audited class id is 0.
     */
    private int classId;
    LearnParamBean learnParam;
    private OtherClassBean otherClassBean;

    /**
     * Makes onResume skip the schedule request the first time, so progress is only re-requested
     * when the screen is resumed again, for example after returning from another activity.
     */
    private boolean firstResume = true;

    AiClassPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_otherclass_new;
    }

    @Override
    public void initDataBeforeView() {
        // classId and otherClassBean must be assigned before initLearnParam, which reads both. If
        // no cached class entry exists, initLearnParam calls finish() and learnParam stays null,
        // but the presenter is still created.
        classId = getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        initLearnParam();
        presenter = new AiClassPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initIndicator();
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIA(R.id.iv_top_back), this);
        ClickHelper.bindClick(FBIA(R.id.iv_top_download), this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.cl_13110f)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_back) {
            finish();
        } else if (v.getId() == R.id.iv_top_download) {
            // The interception check runs before the network check. If ClassListHelper intercepts,
            // nothing else happens, not even the offline toast.
            ClassListBean curentClassListBean = ClassListHelper.getClassListBean(learnParam.getClassId());
            if (ClassListHelper.isIntercepted(this, curentClassListBean)) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, AddOfflineCacheActivity.class);
                // Forwards the bean that initLearnParam stored on this activity's intent, so the
                // cache screen receives the same parameters the tabs use.
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);
            } else {
                ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
            }
        }
    }

    /**
     * Combines two sources. The class-list entry supplies sku, class-student id, pay status, type,
     * title and cover. otherClassBean supplies the audited class id, schedule id, class number and
     * base schedule uuid. classId stays the student's own class, and interviewTag is fixed at 0.
     */
    private void initLearnParam(){
        ClassListBean classListBean= ClassListHelper.getClassListBean(classId);
        if (classListBean == null){
            finish();
            return;
        }
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) UserInfo.getUserId());
        learnParam.setStudentId((int)UserInfo.getStudentId());
        learnParam.setSkuId(classListBean.getSkuId());
        learnParam.setClassId(classId);
        learnParam.setAuditClassId(otherClassBean.getClassId());
        learnParam.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam.setClassStudentId(classListBean.getClassStudentId());
        learnParam.setPayTermsStatus(classListBean.getPayTermsStatus());
        learnParam.setClassTypeId(classListBean.getClassTypeId());
        learnParam.setClassName(classListBean.getClassTypeTitle());
        learnParam.setClassNo(otherClassBean.getClassNo());
        learnParam.setClassImg(classListBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(0);
        // Storing the bean on the intent is what lets the download branch of onClick read it back
        // later through getIntent().
        getIntent().putExtra("learnParamBean", learnParam);

    }

    private void initIndicator() {
        FixedIndicatorView indicatorView = FBIA(R.id.view_indicator);
        SViewPager viewPager = FBIA(R.id.viewPager);
        // Both tab colours are the same white, so the selected tab stands out only by size (19.5
        // versus 15) and by the bold face set below.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(
                CommonUtils.getColor(R.color.cl_ffffff),
                CommonUtils.getColor(R.color.cl_ffffff)
        ).setSize(19.5f, 15f));

        LayoutBar scrollBar = new LayoutBar(this,
                R.layout.ai_view_tab_bottom_layout
                , ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to two pages on each side of the current one alive instead of rebuilding their
        // fragments on every switch.
        viewPager.setOffscreenPageLimit(2);

        // Swiping is disabled, so pages change only when a tab in the indicator is tapped.
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);

        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);

        indicatorViewPager.setAdapter(new ClassPagerAdapter(getSupportFragmentManager(),learnParam));
        // 选中的标签加粗，之前选中的恢复常规字体
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative preItem means there was no previously selected tab to reset.
                if (preItem >= 0) {
                    ((TextView) indicatorViewPager.getIndicatorView().getItemView(preItem)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });

        // The page-change listener reacts only to later changes, so the tab shown at start is
        // bolded here by hand.
        TextView mTvLookBack = ((TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem()));
        mTvLookBack.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


    }

    @Override
    public void onResume(){
        super.onResume();
        if (!firstResume){
            requestSchedule();
        }
        firstResume =false;
    }
    //刷新当前课程的进度
    private void requestSchedule(){
        // An audited class id of 0 falls back to the own class. For example, auditClassId 0 and
        // classId 57 give curId 57.
        int curId = learnParam.getAuditClassId();
        if (curId == 0) {
            curId = learnParam.getClassId();
        }
        // The class schedule id is passed in both the first and the third argument positions.
        presenter.loadScheduleInfo(learnParam.getClassScheduleId(), learnParam.getBaseScheduleUuid(), learnParam.getClassScheduleId(), curId, learnParam.getSkuId(), true, true);
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean interViewBean) {

    }

    @Override
    public void onChapterListLoaded(List<ChapterBean> chapterBeans) {

    }


    @Override
    public void onScheduleLoaded(Map<String, ScheduleUserInfoBean> scheduleUserInfoBeanMap, Map<Integer,HomeWorkEntity> homeWorkEntityMap,boolean isTeachClass) {
        // Uses the same fallback as requestSchedule, so the download map is looked up for the
        // class whose schedule was requested.
        int curId = learnParam.getAuditClassId();
        if (curId == 0) {
            curId = learnParam.getClassId();
        }
        Map<Long,TextDownBean> textDownBeanMap = presenter.getDownloadMap(curId);
        // The event carries the raw auditClassId rather than curId, and a fixed 0 as its fourth
        // value. Subscribers therefore receive 0 when there is no audited class.
        EventBusHelper.post(new ChapterRefreshEvent(scheduleUserInfoBeanMap,homeWorkEntityMap,textDownBeanMap,0,learnParam.getAuditClassId()));
    }

    @Override
    public void onChapterListRefreshed(List<ChapterBean> chapterBeans) {

    }

    /**
     * 刷新播放记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRecord(RefreshRecordEvent event) {
        // presenter is null until initDataBeforeView has run, so an event delivered before then is
        // ignored.
        if (event != null && presenter != null) {
            requestSchedule();
        }
    }



}
