/*
 * Shows one class as a row of tabs over a pager of chapter pages that cannot be swiped, with a
 * back button and an offline-download button. At startup it reads a ClassListBean from the
 * launching intent, builds a LearnParamBean from it, and writes that bean back into the intent.
 * The pager adapter and the download screen both get their class parameters from that bean.
 * Whenever the activity resumes after its first resume, and whenever a RefreshRecordEvent arrives,
 * it asks the presenter to reload the schedule; onScheduleLoaded then adds the offline-cache map
 * and posts a ChapterRefreshEvent on the event bus.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.RefreshRecordEvent;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.aiclass.contract.AiClassContract;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterPagerAdapter2;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.user.UserInfo;
import com.evdanix.util.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialClassActivityNew extends DActivity implements AiClassContract.AiClassView, BaseContract.ILogger{

    /**
     * Button that opens the offline-cache screen; initDataAfterView hides it when the interview
     * tag is 1.
     */
    private ImageView downloadView;
    private ClassListBean classBean;
    AiClassPresenter presenter;
    LearnParamBean learnParam;
    /**
     * Lets onResume skip the reload on the first resume, so refreshData runs only when the user
     * comes back to this screen, for example after closing the download screen.
     */
    private boolean firstResume = true;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassResources.LayoutRes.ai_activity_special_class_new;
    }

    @Override
    public void initDataBeforeView() {
        classBean = getIntent().getParcelableExtra("classBean");
        // Without a class bean no parameters can be built, so the activity closes. It returns
        // before the presenter is created, which is why RefreshRecord checks presenter for null.
        if (classBean == null) {
            finish();
            return;
        }
        presenter = new AiClassPresenter(this);
        initLearnParam();
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        downloadView = (ImageView) FBIA(AiClassResources.IdRes2.iv_top_download);
    }

    @Override
    public void initDataAfterView() {
        // Only a tag of exactly 1 hides the button; every other value, 0 included, shows it.
        if (InterviewTagHelper.getInterviewTag(classBean) == 1){
            downloadView.setVisibility(View.GONE);
        }else {
            downloadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        setupIndicator();
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIA(AiClassResources.IdRes2.iv_top_back),this);
        ClickHelper.bindClick(downloadView,this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == AiClassResources.IdRes2.iv_top_back) {
            finish();

        } else if (i == AiClassResources.IdRes2.iv_top_download) {
            // ClassListHelper decides first; when it intercepts, nothing else happens: no new
            // screen and no toast.
            if (ClassListHelper.isIntercepted(this, classBean)) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, AddOfflineCacheActivity.class);
                // Reads back the bean that initLearnParam stored in this activity's intent, so the
                // download screen gets the same class parameters as the pager.
                Serializable learnParam = getIntent().getSerializableExtra("learnParamBean");
                intent.putExtra("learnParamBean", learnParam);
                startActivity(intent);
            } else {
                ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
            }
        }
    }


    /**
     * 设置课程名称tab
     */
    private void setupIndicator() {
        FixedIndicatorView indicatorView = (FixedIndicatorView) FBIA(AiClassResources.IdRes2.view_indicator);

        final SViewPager viewPager = (SViewPager) FBIA(AiClassResources.IdRes2.viewPager);
        // Selected and unselected tab colours are both white, so the two tab states differ only in
        // text size.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff), CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff))
                .setSize(19.5f, 15));

        LayoutBar b = new LayoutBar(this, AiClassResources.LayoutRes.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to two pages on each side of the current page alive, and blocks swiping so
        // pages change only by tapping a tab.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(b);
        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);

        // The adapter takes learnParam, so this method needs initLearnParam to have run first.
        indicatorViewPager.setAdapter(new ChapterPagerAdapter2(getSupportFragmentManager(), learnParam));

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int position, int prePosition) {
                if (position >= 0) {
                    TextView v = (TextView) indicatorViewPager.getIndicatorView().getItemView(position);
                    Typeface bold = Typeface.defaultFromStyle(Typeface.NORMAL);
                    v.setTypeface(bold);
                }
                TextView v = (TextView) indicatorViewPager.getIndicatorView().getItemView(prePosition);
                Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
                v.setTypeface(bold);
            }
        });
        // The page-change listener fires only when the page changes, so the starting tab's
        // typeface is set here by hand.
        TextView v = (TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem());
        Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
        v.setTypeface(bold);
    }

    private void initLearnParam() {
        learnParam = new LearnParamBean();
        // The user and student ids are narrowed to int by the casts; a value outside int range
        // would wrap around.
        learnParam.setUserId((int) UserInfo.getUserId());
        learnParam.setStudentId((int) UserInfo.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        // With the audit class id set to 0 here, the id checks in onScheduleLoaded and refreshData
        // pick classId for this screen.
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());
        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        // Putting the bean back into the intent is what lets onClick pass it on to
        // AddOfflineCacheActivity.
        getIntent().putExtra("learnParamBean", learnParam);
    }
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(AiClassResources.ColorRes.cl_13110f)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
    }


    @Override
    public void onChapterListLoaded(List<ChapterBean> chapterBeans) {

    }

    @Override
    public void onChapterListRefreshed(List<ChapterBean> chapterBeans) {

    }

    @Override
    public void onScheduleLoaded(Map<String, ScheduleUserInfoBean> map, Map<Integer, HomeWorkEntity> homeWorkMap, boolean isOnline) {
        /**获取章节离线缓存*/
        Map<Long, TextDownBean> textDownBeanArrayMap = presenter.getDownloadMap(learnParam.getAuditClassId()==0?learnParam.getClassId():learnParam.getAuditClassId());
        // Pages that listen on the event bus get the schedule map, the homework map and the
        // cached-download map together in one event.
        ChapterRefreshEvent event = new ChapterRefreshEvent(map, homeWorkMap, textDownBeanArrayMap, 0, learnParam.getAuditClassId());
        EventBusHelper.post(event);
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean bean) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // First resume: firstResume is true, so there is no reload, and the flag is then cleared.
        // Every later resume calls refreshData.
        if (!firstResume) {
            refreshData();
        }
        firstResume = false;
    }

    private void refreshData() {
        // Chooses the class id the same way as onScheduleLoaded; the result comes back through the
        // view callbacks, and onScheduleLoaded then posts it to the pages.
        presenter.loadScheduleInfo(learnParam.getClassScheduleId(), learnParam.getBaseScheduleUuid(), learnParam.getClassScheduleId(),
                learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),
                learnParam.getSkuId(), true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRecord(RefreshRecordEvent event) {
        // presenter is null when initDataBeforeView finished the activity early, so events are
        // ignored in that case.
        if (event == null || presenter == null) {
            return;
        }
        refreshData();

    }

}
