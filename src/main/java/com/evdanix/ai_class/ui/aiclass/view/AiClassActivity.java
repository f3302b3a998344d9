/*
 * Opens one class's tabbed learning screen from a ClassListBean passed in the launching Intent.
 * initDataBeforeView copies that bean's ids and the current user's ids into a LearnParamBean, and
 * both objects then feed the tab adapter, the download button and the presenter calls. The
 * presenter reloads schedule data on each resume after the first and on every RefreshRecordEvent.
 * onScheduleLoaded rebroadcasts each result as a ChapterRefreshEvent together with the class's
 * download map. Top-bar taps open offline caching, contact the service desk, or step through a
 * two-image guide overlay.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.hepler.ConsultHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.aiclass.adapter.AiClassTabAdapter;
import com.evdanix.ai_class.ui.aiclass.contract.AiClassContract;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.user.UserInfo;
import com.evdanix.util.NetworkUtils;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.callback.ILoadingView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiClassActivity extends DActivity implements AiClassContract.AiClassView, ILoadingView, ILogger {

    /**
     * Created in initDataBeforeView only after classBean is found; loadSchedule and
     * onScheduleLoaded dereference it without a null check.
     */
    private AiClassPresenter presenter;
    /**
     * Built in initIndicator; onResume and goHomework check it for null before reading or moving
     * the current tab.
     */
    IndicatorViewPager indicator;
    /**
     * Package-private and built once by initLearnParam; the same object is also put into the
     * Intent under "learnParamBean".
     */
    LearnParamBean learnParam;

    private ClassListBean classBean;
    private ImageView downloadView;
    private TextView complaintView;
    private RelativeLayout guideLayout;
    private ImageView guideWorkImage;
    private ImageView guideServiceImage;
    private ProgressDialog progressDialog;
    /**
     * Lets onResume skip the schedule reload on its first call; it is cleared at the end of every
     * onResume.
     */
    private boolean firstResume = true;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassResources.LayoutRes.ai_activity_class_layout;
    }

    @Override
    public void initDataBeforeView() {
        // Without this extra the screen finishes and returns before the presenter and learnParam
        // are created.
        classBean = (ClassListBean) getIntent().getParcelableExtra("classBean");
        if (classBean == null) {
            finish();
            return;
        }

        presenter = new AiClassPresenter(this);

        // initLearnParam reads classBean fields directly, so it relies on the null check above.
        initLearnParam();

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        downloadView = (ImageView) FBIA(AiClassResources.IdRes.iv_top_download);
        complaintView = (TextView) FBIA(AiClassResources.IdRes.tv_top_complaint);
        guideLayout = (RelativeLayout) FBIA(AiClassResources.IdRes.rl_guide_layout);
        guideWorkImage = (ImageView) FBIA(AiClassResources.IdRes.image_guide_work);
        guideServiceImage = (ImageView) FBIA(AiClassResources.IdRes.image_guide_service);

    }

    @Override
    public void initDataAfterView() {

        // Chooses download-button visibility from classBean; needs downloadView, which findView
        // assigns.
        updateDownloadVisibility();

        if (classBean != null) {
            //重置 sku 信息
            AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initIndicator();
    }

    @Override
    public void initListener() {

        //点击事件
        ClickHelper.bindClick(FBIA(AiClassResources.IdRes.iv_top_back), this);
        ClickHelper.bindClick(FBIA(AiClassResources.IdRes.iv_top_download), this);
        ClickHelper.bindClick(guideLayout, this);
        ClickHelper.bindClick(complaintView, this);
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
    public void onClick(View view) {
        int i = view.getId();
        if (i == AiClassResources.IdRes.iv_top_back) {
            finish();

        } else if (i == AiClassResources.IdRes.iv_top_download) {
            // When the helper reports an interception for this class, nothing else happens on the
            // download tap.
            if (ClassListHelper.isIntercepted(AiClassActivity.this, classBean)) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(AiClassActivity.this, AddOfflineCacheActivity.class);
                // Reads the bean back from the Intent extra stored by initLearnParam, so the cache
                // screen receives the same LearnParamBean under the same key.
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);
            } else {
                ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
            }

        } else if (i == AiClassResources.IdRes.tv_top_complaint) {
            contactService();

        } else if (i == AiClassResources.IdRes.rl_guide_layout) {
            // The guide has two steps. The first tap swaps the work image for the service image.
            // The next tap hides the overlay and records it as shown.
            if (guideWorkImage.getVisibility() == View.VISIBLE) {
                guideWorkImage.setVisibility(View.GONE);
                guideServiceImage.setVisibility(View.VISIBLE);
            } else {
                guideLayout.setVisibility(View.GONE);
                CacheHelper.setGuideShown(true);
            }

        }
    }

    /**
     * 滑动条
     */
    private void initIndicator() {
        FixedIndicatorView indicatorView = (FixedIndicatorView) FBIA(AiClassResources.IdRes.view_indicator);
        SViewPager viewPage = (SViewPager) FBIA(AiClassResources.IdRes.viewPager);
        //设置颜色渐变
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff), CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff)).setSize(19.5f, 15f));
        //底部滑动条
        LayoutBar indicatorViewBuilder = new LayoutBar(this, AiClassResources.LayoutRes.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        //设置预加载view的页面的个数
        viewPage.setOffscreenPageLimit(3);
        //禁止viewpager的滑动事件
        viewPage.setCanScroll(false);
        // The scroll bar must be set on the indicator view before the IndicatorViewPager wraps it
        // with the pager.
        indicatorView.setScrollBar(indicatorViewBuilder);

        indicator = new IndicatorViewPager(indicatorView, viewPage);

        // The adapter gets classBean and learnParam, so initLearnParam has to have run first.
        indicator.setAdapter(new AiClassTabAdapter(getSupportFragmentManager(), classBean, learnParam));
        // Keeps exactly one tab title bold: the listener restores NORMAL on the previous tab and
        // bolds the new one. The line after it bolds the initial tab, which no change event
        // covers.
        indicator.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative preItem means there is no previous tab to restore, so only the
                // current one is styled.
                if (preItem >= 0)
                    ((TextView) indicator.getIndicatorView().getItemView(preItem)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((TextView) indicator.getIndicatorView().getItemView(currentItem)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        ((TextView) indicator.getIndicatorView().getItemView(viewPage.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Narrows user and student ids to int. Because the audit class id is set to 0 here, the
     * ternaries in loadSchedule and onScheduleLoaded fall back to the class id. For example,
     * auditClassId 0 and classId 123 give 123.
     */
    private void initLearnParam() {

        learnParam = new LearnParamBean();
        learnParam.setUserId((int) UserInfo.getUserId());
        learnParam.setStudentId((int) UserInfo.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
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

        //存入 intent，进入离线缓存页时传递
        getIntent().putExtra("learnParamBean", learnParam);
    }

    /**
     * 刷新引导页
     */
    public void refreshGuideVisibility() {
        // guideLayout stays null until findView runs; before that this call does nothing.
        if (guideLayout != null) {
            // Shows the guide only once. The flag is saved when the guide is displayed, not when
            // it is dismissed, so a guide left half-way still counts as shown on later calls.
            if (!CacheHelper.isGuideShown()) {
                CacheHelper.setGuideShown(true);
                guideLayout.setVisibility(View.VISIBLE);
            } else {
                guideLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * show download
     */
    private void updateDownloadVisibility() {
        // Repeats the classBean check from initDataBeforeView and finishes the screen if the bean
        // is absent.
        if (classBean == null) {
            finish();
            return;
        }

        // Hides the download button when payTermsStatus is the string "1" or the interview tag is
        // 1; otherwise the button is shown.
        if ("1".equals(classBean.getPayTermsStatus()) || InterviewTagHelper.getInterviewTag(classBean) == 1) {
            downloadView.setVisibility(View.GONE);
        } else {
            downloadView.setVisibility(View.VISIBLE);
        }

    }

    private void contactService() {
        // The network is checked before hasService, so with no network the error toast wins even
        // for a class without service.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(getString(AiClassResources.StringRes.ai_str_duia_d_net_error_tip));
            return;
        }
        // Only a hasService value of exactly 1 opens the consult flow; the schedule id is passed
        // as a string through concatenation.
        if (classBean.getHasService() == 1) {
            ConsultHelper.startConsult(this, 15855875, classBean.getSkuId(), this, classBean.getClassScheduleId() + "");
        } else {
            ToastHelper.show("暂未开通教务服务");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading starts from the second resume. It is also skipped while tab index 2 is
        // selected.
        if (!firstResume) {
            if (indicator != null && indicator.getCurrentItem() != 2) {
                loadSchedule();
            }
        }
        firstResume = false;
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean classInterViewBean) {

    }

    @Override
    public void onChapterListLoaded(List<ChapterBean> list) {

    }

    @Override
    public void onChapterListRefreshed(List<ChapterBean> beans) {

    }

    @Override
    public void onScheduleLoaded(Map<String, ScheduleUserInfoBean> scheduleUserInfos, Map<Integer, HomeWorkEntity> homeWorkEntities, boolean isRefresh) {

        // Looks up the download map by the audit class id when nonzero, else by the class id, the
        // same key that loadSchedule uses.
        Map<Long, TextDownBean> downResultMap = presenter.getDownloadMap(learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId());

        // Forwards the presenter's schedule and homework maps together with the download map to
        // any ChapterRefreshEvent subscribers.
        EventBusHelper.post(new ChapterRefreshEvent(scheduleUserInfos, homeWorkEntities, downResultMap, 0, learnParam.getAuditClassId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRecord(RefreshRecordEvent recordEvent) {
        // A null event, or a presenter that was never created because classBean was missing,
        // leaves the schedule untouched.
        if (recordEvent != null && presenter != null) {
            loadSchedule();
        }
    }

    private void loadSchedule() {
        // The class schedule id fills both the first and third arguments; both trailing flags are
        // true.
        presenter.loadScheduleInfo(learnParam.getClassScheduleId(),
                learnParam.getBaseScheduleUuid(),
                learnParam.getClassScheduleId(),
                learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),
                learnParam.getSkuId(), true, true);

    }

    /**
     * 通知跳转到作业
     *
     * @param msg 消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void goHomework(EventMsg msg) {
        // The event is sticky, so it can arrive when this subscriber is registered even if it was
        // posted earlier. Removing it consumes it once, so entering a tab later does not jump to
        // homework again. Index 1 is then selected with animation.
        if (msg.eventCode == EventMsg.GO_HOMEWORK_MSG_CODE) {
            //消费掉，防止进入tab再跳作业
            EventBus.getDefault().removeStickyEvent(msg);
            if (indicator != null) {
                indicator.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public void showLoading() {

        // The dialog is created lazily once and reused for later calls; tapping outside cancels
        // it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setCancelOnTouchOutside(true);
            progressDialog.setMessage("加载中...");
        }

        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading has never created the dialog.
        if (progressDialog != null) progressDialog.dismiss();
    }
}
