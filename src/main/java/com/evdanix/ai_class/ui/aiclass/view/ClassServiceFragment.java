/*
 * Builds a class's service page and keeps it in step with the data. It shows a header with the
 * class name, number and dates, a mock-exam card, a grid of service entries and an agreement card.
 * A ClassServicePresenter, created from the class bean passed in the arguments, loads the data and
 * calls back into the view methods here. Each of those methods starts an animated transition and
 * then shows or hides one card, and the cards are recoloured alternately. Clicks, EventBus events
 * and download events lead to other pages, dialogs or downloads. Some refreshes are only flagged
 * and then run in onResume. A map of cached download records is shared by the card, the courseware
 * dialog and the download-event handler.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.evdanix.ai_class.AiClassResources.ColorRes;
import com.evdanix.ai_class.AiClassResources.DrawableRes;
import com.evdanix.ai_class.AiClassResources.IdRes2;
import com.evdanix.ai_class.AiClassResources.LayoutRes;
import com.evdanix.ai_class.AiClassResources.StringRes;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.NoticeDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.dialog.RebuildCourseDialog;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.event.ClassServiceRefreshEvent;
import com.evdanix.ai_class.event.CoursewareClickEvent;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ClassCoursewareHelper;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.MyServiceAdapter;
import com.evdanix.ai_class.ui.aiclass.contract.ClassServiceContract.ClassServiceView;
import com.evdanix.ai_class.ui.aiclass.other.CoursewareCallback;
import com.evdanix.ai_class.ui.aiclass.presenter.ClassServicePresenter;
import com.evdanix.ai_class.ui.aiclass.view.card.CoursewareDialogBuilder;
import com.evdanix.ai_class.ui.aiclass.view.card.MockExamCardView;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.MyServiceItem;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassDialog;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui.textdown.utils.TextDownUtils;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.user.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * 我的班级--我的服务
 */
public class ClassServiceFragment extends DFragment implements ClassServiceView {

    /**
     * Read from the "classBean" argument in initDataBeforeView; when it is null, the ids below
     * stay 0 and initView skips filling the header.
     */
    private ClassListBean classBean;
    private long userId;
    /**
     * Copied from classBean before the presenter is built; the presenter gets these values, not
     * the bean's later state.
     */
    private long classId;
    private long classStudentId;
    /**
     * 我的服务Adapter
     */
    MyServiceAdapter myServiceAdapter;
    /**
     * Created in initDataBeforeView because findView calls bindView on it, so it must exist before
     * the views are looked up.
     */
    MockExamCardView mockExamCard;
    /**
     * Stays null until the presenter calls setShortInfo. Until then, updateAgreementViews treats
     * the scholarship flag as 0 and showExpireDateDialog does nothing.
     */
    private ClassShortInfo shortInfo;

    /**
     * Used to save download-state changes in the DownloadEvent handler, and passed to the
     * courseware dialog builder.
     */
    private TextDownBeanDao textDownDao;
    /**
     * 用于缓存下载模型的Map
     */
    private Map<Long, TextDownBean> downloadMap = new HashMap<>();
    /**
     * The exam last passed to bindMockExam; the download callbacks use it to redraw the card with
     * that exam's cached record.
     */
    private MockExamBean mockExamBean;
    /**
     * 标记onResume时是否需要刷新模考卡片
     */
    private boolean pendingMockRefresh = false;
    /**
     * 标记onResume时是否需要更新班级信息
     */
    private boolean pendingClassRefresh = false;
    /**
     * Set by the presenter; while it is null, openQuestion treats the community as not open.
     */
    private ClassBBSInfoBean bbsInfo;

    /**
     * Built on the first beginContentTransition call and reused for every later one, so its
     * listener is attached only once.
     */
    private TransitionSet transitionSet;

    /**
     * Dispatches by view id; the views are bound to this listener in initListener, and a clicked
     * view whose id matches no branch is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes2.ai_service_tiku_tv) {
            openTiku();
        } else if (id == IdRes2.ai_service_video_tv) {
            openVideo();
        } else if (id == IdRes2.ai_service_ebook_tv) {
            openEbook();
        } else if (id == IdRes2.ai_service_question_tv) {
            openQuestion();
        } else if (id == IdRes2.ai_service_mock_more_tv) {
            // Set before leaving the page, so that onResume reloads the mock exam once the opened
            // page returns.
            pendingMockRefresh = true;
            Intent mockExamIntent = IntentHelper.createIntent(61576, null);
            mockExamIntent.putExtra("classId", (int) classId);
            mockExamIntent.putExtra("skuId", classBean.getSkuId());
            startActivity(mockExamIntent);
        } else if (id == IdRes2.ai_service_duia_scholarship_ll) {
            openScholarship();
        } else if (id == IdRes2.ai_service_safeguards_agreement_ll) {
            openSafeguardsAgreement();
        } else if (id == IdRes2.ai_service_class_agreement_ll) {
            openClassAgreement();
        } else if (id == IdRes2.ai_service_safeguards_settlement_tv) {
            showSafeguardsDialog();
        } else if (id == IdRes2.class_service_date_info_ll) {
            showExpireDateDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingMockRefresh) {
            presenter.refreshMockExam();
            pendingMockRefresh = false;
        }
        if (pendingClassRefresh) {
            presenter.refreshClassInfo();
            pendingClassRefresh = false;
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return LayoutRes.ai_fragment_class_service;
    }

    /**
     * Runs before findView. getArguments() must be non-null here, and the presenter and mock card
     * built below are needed by the later setup steps.
     */
    @Override
    public void initDataBeforeView() {
        classBean = getArguments().getParcelable("classBean");
        userId = UserInfo.getUserId();
        textDownDao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        if (classBean != null) {
            classId = classBean.getClassId();
            classStudentId = classBean.getClassStudentId();
        }
        // The presenter only starts loading when initDataAfterView calls loadData, after the views
        // have been found.
        presenter = new ClassServicePresenter(this, classBean, userId, classId, classStudentId);
        mockExamCard = new MockExamCardView(activity);
    }

    ClassServicePresenter presenter;

    // 页面上可变动模块的集合
    ViewGroup contentLayout;
    ProgressFrameLayout progressLayout;
    NestedScrollView scrollView;
    FrameLayout cardTopLayout;
    FrameLayout card1Layout;
    FrameLayout card2Layout;
    FrameLayout card3Layout;
    FrameLayout card4Layout;
    RecyclerView myServiceRecycler;
    // 卡片可变动模块的集合
    FrameLayout[] cardLayouts;
    // 班级基础信息
    TextView nameText;
    TextView codeText;
    TextView dateInfoText;
    LinearLayout dateInfoLayout;
    ImageView dateInfoArrow;
    // 模考卡片
    FrameLayout mockLayout;
    TextView mockMoreText;
    // 课件直播
    LinearLayout coursewareLayout;
    LinearLayout livingLayout;
    // 常用功能入口
    TextView tikuText;
    TextView videoText;
    TextView ebookText;
    TextView questionText;
    // 保障协议
    LinearLayout safeguardsAgreementLayout;
    LinearLayout classAgreementLayout;
    LinearLayout scholarshipLayout;
    TextView safeguardsStatusText;
    TextView safeguardsSettlementText;
    ImageView safeguardsEndArrow;
    View safeguardsMarkView;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        contentLayout = (ViewGroup) FBIF(IdRes2.class_service_content_rl);
        progressLayout = (ProgressFrameLayout) FBIF(IdRes2.class_service_progress_fl);
        scrollView = (NestedScrollView) FBIF(IdRes2.class_service_nsv);
        cardTopLayout = (FrameLayout) FBIF(IdRes2.class_service_card_top);
        card1Layout = (FrameLayout) FBIF(IdRes2.class_service_card_1);
        card2Layout = (FrameLayout) FBIF(IdRes2.class_service_card_2);
        card3Layout = (FrameLayout) FBIF(IdRes2.class_service_card_3);
        card4Layout = (FrameLayout) FBIF(IdRes2.class_service_card_4);
        nameText = (TextView) FBIF(IdRes2.class_service_name_tv);
        codeText = (TextView) FBIF(IdRes2.class_service_code_tv);
        dateInfoText = (TextView) FBIF(IdRes2.class_service_date_info_tv);
        dateInfoLayout = (LinearLayout) FBIF(IdRes2.class_service_date_info_ll);
        dateInfoArrow = (ImageView) FBIF(IdRes2.class_service_date_info_arrow_iv);
        tikuText = (TextView) FBIF(IdRes2.ai_service_tiku_tv);
        if (!AiClassFrameHelper.getInstance().isShowClassQBank()) {
            tikuText.setVisibility(View.GONE);
        }
        videoText = (TextView) FBIF(IdRes2.ai_service_video_tv);
        if (!AiClassFrameHelper.getInstance().isShowClassVideo()) {
            videoText.setVisibility(View.GONE);
        }
        ebookText = (TextView) FBIF(IdRes2.ai_service_ebook_tv);
        questionText = (TextView) FBIF(IdRes2.ai_service_question_tv);
        myServiceRecycler = (RecyclerView) FBIF(IdRes2.ai_service_my_service_rv);
        mockLayout = (FrameLayout) FBIF(IdRes2.ai_service_mock_fl);
        mockMoreText = (TextView) FBIF(IdRes2.ai_service_mock_more_tv);
        livingLayout = (LinearLayout) FBIF(IdRes2.ai_service_living_ll);
        coursewareLayout = (LinearLayout) FBIF(IdRes2.ai_service_courseware_ll);
        // The card finds its own child views inside the same root view.
        mockExamCard.bindView(view);
        safeguardsAgreementLayout = (LinearLayout) FBIF(IdRes2.ai_service_safeguards_agreement_ll);
        safeguardsEndArrow = (ImageView) FBIF(IdRes2.ai_service_safeguards_end_arrow_iv);
        classAgreementLayout = (LinearLayout) FBIF(IdRes2.ai_service_class_agreement_ll);
        scholarshipLayout = (LinearLayout) FBIF(IdRes2.ai_service_duia_scholarship_ll);
        safeguardsStatusText = (TextView) FBIF(IdRes2.ai_service_safeguards_status_tv);
        safeguardsSettlementText = (TextView) FBIF(IdRes2.ai_service_safeguards_settlement_tv);
        safeguardsMarkView = FBIF(IdRes2.ai_service_safeguards_mark_v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除页面上部分ViewGroup的酷炫效果
        endContentTransition();
        // 销毁presenter
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void initDataAfterView() {
        cardLayouts = new FrameLayout[]{
                card1Layout, card3Layout, card2Layout, card4Layout
        };
        // Starts the presenter's load. Until the presenter calls setShortInfo, the agreement card
        // below depends only on the agreement fields of classBean.
        presenter.loadData();
        // 协议相关
        updateAgreementViews();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // 滚动视图设置
        scrollView.setNestedScrollingEnabled(true);
        myServiceRecycler.setNestedScrollingEnabled(true);
        // 我的服务 课件 直播
        myServiceRecycler.setLayoutManager(new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myServiceAdapter = new MyServiceAdapter(activity);
        myServiceRecycler.setAdapter(myServiceAdapter);
        if (classBean == null) {
            return;
        }
        nameText.setText(String.valueOf(classBean.getClassTypeTitle()));
        codeText.setText(String.valueOf(classBean.getClassNo()));
        String classStudentStopTime = DateUtils.formatDate(classBean.getClassStudentStopTime());
        String classStopTime = DateUtils.formatDate(classBean.getClassStopTime());
        // The live-course part appears only for a positive student stop time. With 0, only the
        // warranty sentence is shown. setShortInfo later replaces this text with server values.
        String dateInfo = classBean.getClassStudentStopTime() > 0
                ? "直播课至" + classStudentStopTime + "结课，"
                : "";
        dateInfo += "质保期至" + classStopTime + "到期";
        dateInfoText.setText(dateInfo);
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(dateInfoLayout, this);
        ClickHelper.bindClick(tikuText, this);
        ClickHelper.bindClick(videoText, this);
        ClickHelper.bindClick(ebookText, this);
        ClickHelper.bindClick(questionText, this);
        ClickHelper.bindClick(mockMoreText, this);
        ClickHelper.bindClick(scholarshipLayout, this);
        ClickHelper.bindClick(safeguardsAgreementLayout, this);
        ClickHelper.bindClick(classAgreementLayout, this);
        ClickHelper.bindClick(safeguardsStatusText, this);
        ClickHelper.bindClick(safeguardsSettlementText, this);
    }

    /**
     * Gives the visible cards alternating backgrounds: the first one white, the next grey, and so
     * on. Cards that are hidden or have no children are skipped, so they do not break the pattern.
     * Example: card1 visible, card3 gone, card2 and card4 visible gives white, grey, white.
     */
    private void updateCardBackgrounds() {
        boolean isSilver = false;
        FrameLayout cardParent;
        for (int i = 0; i < cardLayouts.length; i++) {
            cardParent = cardLayouts[i];
            if (cardParent.getChildCount() <= 0 || cardParent.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (!isSilver) {
                // 白卡片
                cardParent.setBackgroundResource(DrawableRes.ai_shape_white_bl_r);
                isSilver = true;
            } else {
                // 灰卡片
                cardParent.setBackgroundResource(DrawableRes.ai_shape_grey_bl_r);
                isSilver = false;
            }
        }
    }

    @Override
    public void showBlankState() {
        beginContentTransition();
        card2Layout.setVisibility(View.GONE);
        card3Layout.setVisibility(View.GONE);
        card4Layout.setVisibility(View.GONE);
    }

    @Override
    public void showNoMock() {
        beginContentTransition();
        card2Layout.setVisibility(View.GONE);
        updateCardBackgrounds();
    }

    @Override
    public void showMockExam(MockExamBean mockExamBean) {
        beginContentTransition();
        card2Layout.setVisibility(View.VISIBLE);
        mockExamCard.setMockExam(mockExamBean);
        updateCardBackgrounds();
    }

    @Override
    public void setMockMoreVisible(boolean isVisible) {
        mockMoreText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindMockExam(MockExamBean mockExamBean, Map<Long, TextDownBean> downloadMap) {
        this.downloadMap.putAll(downloadMap);
        this.mockExamBean = mockExamBean;
        mockExamCard.updateCourseware(mockExamBean, downloadMap.get(Long.valueOf(mockExamBean.getId())));
    }

    @Override
    public void showNoSchedule() {
        beginContentTransition();
        card3Layout.setVisibility(View.GONE);
        updateCardBackgrounds();
    }

    @Override
    public void showMyServices(List<MyServiceItem> myServices) {
        beginContentTransition();
        card3Layout.setVisibility(View.VISIBLE);
        myServiceAdapter.setNewData(myServices);
        updateCardBackgrounds();
    }

    /**
     * 刷新协议信息
     */
    public void updateAgreementViews() {
        if (!AiClassFrameHelper.getInstance().isShowAgreement()) {
            card4Layout.setVisibility(View.GONE);
            return;
        }
        // 协议状态 班级状态
        if (classBean.getAgreementStatus() != 0 && classBean.getAgreementType() != 0
                || (shortInfo != null && shortInfo.getBurse() != 0)) {
            beginContentTransition();
            card4Layout.setVisibility(View.VISIBLE);
            if (classBean.getAgreementType() == 1) {
                safeguardsAgreementLayout.setVisibility(View.VISIBLE);
                classAgreementLayout.setVisibility(View.GONE);
                if (classBean.getAgreementStatus() == 3) {
                    safeguardsStatusText.setText(StringRes.ai_invalid);
                    safeguardsEndArrow.setImageResource(DrawableRes.ai_service_agreement_end_x);
                    safeguardsMarkView.setBackgroundResource(DrawableRes.ai_shape_agreement_mark_invalid);
                } else {
                    safeguardsStatusText.setText(StringRes.ai_signed);
                    safeguardsEndArrow.setImageResource(DrawableRes.ai_service_agreement_end_arrow);
                    safeguardsMarkView.setBackgroundResource(DrawableRes.ai_shape_agreement_mark);
                }
            } else if (classBean.getAgreementType() == 2) {
                safeguardsAgreementLayout.setVisibility(View.GONE);
                classAgreementLayout.setVisibility(View.VISIBLE);
            } else {
                safeguardsAgreementLayout.setVisibility(View.GONE);
                classAgreementLayout.setVisibility(View.GONE);
            }
            // 理赔入口按在线配置的sku列表控制显示
            safeguardsSettlementText.setVisibility(View.GONE);
            // The config value is read as a comma-separated list of sku ids. Only the whole string
            // is trimmed, so a space next to a comma stops that id from matching.
            String onlineConfig = OnlineConfigAgent.getInstance().getConfigParams(AppContext.getContext(), "insurance_offset").trim();
            String currentSku = classBean.getSkuId() + "";
            // Matches the sku as a whole item, in the middle, at the start, at the end, or as the
            // only item. Example: for "12,34", sku 34 matches through endsWith(",34"), while sku 3
            // matches none of the four tests and the settlement entry stays hidden.
            if (CommonUtils.isNotEmpty(onlineConfig) && (onlineConfig.contains("," + currentSku + ",")
                    || onlineConfig.startsWith(currentSku + ",")
                    || onlineConfig.endsWith("," + currentSku)
                    || onlineConfig.equals(currentSku))) {
                safeguardsSettlementText.setVisibility(View.VISIBLE);
            }
            // 奖学金入口的显示
            if (shortInfo != null && shortInfo.getBurse() == 1) {
                scholarshipLayout.setVisibility(View.VISIBLE);
            } else {
                scholarshipLayout.setVisibility(View.GONE);
            }
            updateCardBackgrounds();
        } else {
            card4Layout.setVisibility(View.GONE);
        }
    }

    /**
     * 提示到官网申请理赔的dialog
     */
    private void showSafeguardsDialog() {
        OneBtTitleDialog
                .getInstance(true, true, Gravity.CENTER)
                .setTitle("请到官网申请考试保障服务理赔")
                .setButtonText(getString(StringRes.str_duia_d_dialog_sure))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void hideContent() {
        beginContentTransition();
        progressLayout.showLoading();
        card1Layout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        beginContentTransition();
        progressLayout.showContent();
        cardTopLayout.setVisibility(View.VISIBLE);
        card1Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorRetry() {
        beginContentTransition();
        // 用户点击无网络状态下的重试按钮事件
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData(true);
            }
        });
    }

    @Override
    public boolean isErrorShowing() {
        return progressLayout.isError();
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public void setBbsInfo(ClassBBSInfoBean bbsInfo) {
        // Only stores the info; openQuestion reads it when the community entry is tapped.
        this.bbsInfo = bbsInfo;
    }

    @Override
    public void showSwitchClassDialog() {
        RebuildCourseDialog
                .getInstance(true, false, Gravity.CENTER)
                .setButtonText(CommonUtils.getString(StringRes.ai_class_know))
                .setContent("")
                .setTitle(CommonUtils.getString(StringRes.ai_class_switchclass_commit))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showSwitchClassRejected() {
        RebuildCourseDialog
                .getInstance(true, false, Gravity.CENTER)
                .setButtonText(CommonUtils.getString(StringRes.ai_class_reapply))
                .setContent(presenter.getClassInfo().getClassStudentChangeView())
                .setTitle(CommonUtils.getString(StringRes.ai_class_switchclass_notpass))
                .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReapplyPage();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showDropOutDialog() {
        RebuildCourseDialog
                .getInstance(true, false, Gravity.CENTER)
                .setButtonText(CommonUtils.getString(StringRes.ai_class_know))
                .setContent("")
                .setTitle(CommonUtils.getString(StringRes.ai_class_dropout_commit))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showDropOutRejected() {
        RebuildCourseDialog
                .getInstance(true, false, Gravity.CENTER)
                .setButtonText(CommonUtils.getString(StringRes.ai_class_reapply))
                .setContent(presenter.getClassInfo().getClassDropOutView())
                .setTitle(CommonUtils.getString(StringRes.ai_class_dropout_notpass))
                .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDropOutPage();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showRestudyDialog() {
        RebuildCourseDialog
                .getInstance(true, false, Gravity.CENTER)
                .setButtonText(CommonUtils.getString(StringRes.ai_class_know))
                .setContent("")
                .setTitle(CommonUtils.getString(StringRes.ai_class_restudy_commit))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showRestudyRejected() {
        RebuildCourseDialog
                .getInstance(true, false, Gravity.CENTER)
                .setButtonText(CommonUtils.getString(StringRes.ai_class_reapply))
                .setContent(presenter.getClassInfo().getClassRebuildView())
                .setTitle(CommonUtils.getString(StringRes.ai_class_restudy_notpass))
                .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRestudyPage();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showRebuildPayDialog() {
        RebuildCourseDialog
                .getInstance(true, false, Gravity.CENTER)
                .setButtonText(CommonUtils.getString(StringRes.ai_class_pay))
                .setContent("支付后即可加入" + presenter.getClassInfo().getNewClassNo() + "班级中学习。")
                .setTitle(CommonUtils.getString(StringRes.ai_class_restudy_pass))
                .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassJumpHelper.jumpToPay(activity, "3",
                                String.valueOf(presenter.getClassInfo().getClassRebuildOrderId()));
                        activity.finish();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void setShortInfo(ClassShortInfo classShortInfo) {
        this.shortInfo = classShortInfo;
        String classEnd = DateUtils.formatDate(classShortInfo.getClassEnd());
        String guaDate = DateUtils.formatDate(classShortInfo.getClassStopTime());
        dateInfoLayout.setVisibility(View.VISIBLE);
        String dateInfo = classShortInfo.getClassEnd() > 0
                ? "直播课至" + classEnd + "结课，"
                : "";
        dateInfoText.setText(dateInfo + "质保期至" + guaDate + "到期");
        // The arrow appears only for guarantee type 2 with a deadline, like the dialog in
        // showExpireDateDialog, which also requires a positive deadline. The arrow is never hidden
        // again here.
        if (classShortInfo.getGuaType() == 2 && classShortInfo.getDeadLine() != 0) {
            dateInfoArrow.setVisibility(View.VISIBLE);
        }
        // 协议相关
        updateAgreementViews();
    }

    @Override
    public void showNotice(NoticeBean notice) {
        final NoticeDialog dialog = NoticeDialog.getInstance(false, false, Gravity.CENTER);
        String username = "";
        // Falls back to an empty publisher name when the notice has no user or the username is
        // empty.
        if (notice.getUser() != null && CommonUtils.isNotEmpty(notice.getUser().getUsername())) {
            username = notice.getUser().getUsername();
        }
        dialog.setCloseListener(new ILogger() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                presenter.refreshClassInfo();
            }
        })
                .setContent(notice.getNotice())
                .setPublishInfo(username,
                        DateUtils.formatDate(notice.getCreateTime(), "yyyy-MM-dd HH:mm:ss"),
                        "")
                .setTitle("班级公告")
                .setDetailClickListener(new ILogger() {
                    @Override
                    public void onClick(View view) {
                        // Opens the notice detail page with the notice id, the current student id
                        // and this class's id, all as strings.
                        ClassJumpHelper
                                .jumpToNoticeDetail(activity, notice.getId() + "",
                                        UserInfo.getStudentId() + "",
                                        classBean.getClassId() + "");
                    }
                })
                .show(getChildFragmentManager(), "");
        // 标记为已读
        presenter.markNoticeRead((int) UserInfo.getStudentId(), notice.getId(), classBean.getClassId());
        // 重新拉取一次班级信息
        presenter.refreshClassInfo();
    }

    /**
     * 打开酷炫效果的开关
     */
    private void beginContentTransition() {
        if (transitionSet == null) {
            transitionSet = new TransitionSet();
            transitionSet.setDuration(800L);
            Slide slide = new Slide(Gravity.TOP);
            // Error and progress frames are excluded from the slide, so only the fades animate
            // them; the courseware and living rows are excluded too.
            slide.excludeTarget(IdRes2.frame_layout_error, true);
            slide.excludeTarget(IdRes2.frame_layout_progress, true);
            slide.excludeTarget(IdRes2.ai_service_courseware_ll, true);
            slide.excludeTarget(IdRes2.ai_service_living_ll, true);
            slide.setInterpolator(new DecelerateInterpolator());
            Slide cardSlide = new Slide(Gravity.END);
            cardSlide.addTarget(card1Layout);
            cardSlide.addTarget(card2Layout);
            cardSlide.addTarget(card3Layout);
            cardSlide.addTarget(card4Layout);
            cardSlide.excludeTarget(cardTopLayout, true);
            cardSlide.excludeTarget(IdRes2.frame_layout_error, true);
            cardSlide.excludeTarget(IdRes2.frame_layout_progress, true);
            Fade fadeOut = new Fade(Fade.OUT);
            Fade fadeIn = new Fade(Fade.IN);
            fadeOut.addTarget(IdRes2.frame_layout_error);
            fadeOut.addTarget(IdRes2.frame_layout_progress);
            fadeIn.addTarget(IdRes2.frame_layout_error);
            fadeIn.addTarget(IdRes2.frame_layout_progress);
            // The services container is excluded from the whole set.
            transitionSet.excludeTarget(IdRes2.my_service_cl, true);
            transitionSet.addTransition(fadeIn);
            transitionSet.addTransition(fadeOut);
            transitionSet.addTransition(slide);
            transitionSet.addTransition(new ChangeBounds());
            // 0 is TransitionSet.ORDERING_TOGETHER, so all child transitions run at once.
            transitionSet.setOrdering(0);
            transitionSet.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(@NonNull Transition transition) {

                }

                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    // Cards hidden during the animation are recoloured once it ends, which is why
                    // some show/hide methods skip the call.
                    updateCardBackgrounds();
                }

                @Override
                public void onTransitionCancel(@NonNull Transition transition) {

                }

                @Override
                public void onTransitionPause(@NonNull Transition transition) {

                }

                @Override
                public void onTransitionResume(@NonNull Transition transition) {

                }
            });
        }
        TransitionManager.beginDelayedTransition(progressLayout, transitionSet);
    }

    /**
     * 关闭酷炫效果的开关
     */
    private void endContentTransition() {
        TransitionManager.endTransitions(progressLayout);
    }

    // 查看有效期 dialog
    private void showExpireDateDialog() {
        if (shortInfo != null && shortInfo.getGuaType() == 2 && shortInfo.getDeadLine() > 0) {
            String classEnd = "";
            if (shortInfo.getClassEnd() > 0) {
                classEnd = "直播课至" + DateUtils.formatDate(shortInfo.getClassEnd()) + "结课";
            }
            String expireDate = "质保期至" + DateUtils.formatDate(shortInfo.getClassStopTime());
            if (shortInfo.getAllowGua() == 1) {
                expireDate = expireDate + ",到期符合条件可逐年延期至"
                        + DateUtils.formatDate(shortInfo.getDeadLine());
            }
            // The dialog title joins the class type title and the class number with a hyphen.
            String className = shortInfo.getClassTypeTitle() + "-" + shortInfo.getClassNo();
            ClassExpireDateDialog expireDateDialog = ClassExpireDateDialog.newInstance();
            expireDateDialog.setContent(classEnd, expireDate, className);
            expireDateDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * 跳转题库首页
     */
    private void openTiku() {
        StatisticsHelper.trackQbankClick(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        AiClassFrameHelper.getInstance().jumpToQbankHome(classBean.getSkuId());
    }

    /**
     * Records a click, then opens a page by its numeric code with the sku id as a string extra.
     */
    private void openVideo() {
        StatisticsHelper.trackVideoClick(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        Bundle bd = new Bundle();
        bd.putString("skuId", String.valueOf(classBean.getSkuId()));
        IntentHelper.startPage(61590, bd);
    }

    private void openEbook() {
        // The interception check runs before the null and zero-sku guard, so the guard only stops
        // the jump afterwards.
        if (ClassListHelper.isIntercepted(getActivity(), classBean)) {
            return;
        }
        if (classBean == null || classBean.getSkuId() == 0) {
            return;
        }
        StatisticsHelper.trackTextbookClick(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        Intent intent = new Intent(activity, TextbookActivity.class);
        intent.putExtra("skuId", String.valueOf(classBean.getSkuId()));
        intent.putExtra("classTypeId", String.valueOf(classBean.getClassTypeId()));
        intent.putExtra("classId", (int) classId);
        intent.putExtra("classNo", classBean.getClassNo());
        intent.putExtra("coverUrl", classBean.getClassTypeCoverAppUrl() + "");
        intent.putExtra("title", classBean.getClassTypeTitle() + "");
        intent.putExtra("vipStatus", 1);
        startActivity(intent);
    }

    /**
     * State 0 means no community info, 1 means the open date has passed and 2 means it has not;
     * states 0 and 2 show the same "not open" toast.
     */
    private void openQuestion() {
        int questionState;
        if (bbsInfo == null) {
            questionState = 0;
        } else if (bbsInfo.getOpenDate() < TimeHelper.getCurrentTime()) {
            questionState = 1;
        } else {
            questionState = 2;
        }
        if (questionState == 0) {
            ToastHelper.show(getString(StringRes.ai_class_communityIsNotOpen));
        } else if (questionState == 1) {
            StatisticsHelper.trackCommunityClick(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
            PackageManager pm = activity.getPackageManager();
            Intent it = IntentHelper.createIntent(61573, null);
            it.addCategory(Intent.CATEGORY_DEFAULT);
            // classId is passed here as a long, while other pages get it as an int, so the
            // receiving page must read it with the long getter.
            it.putExtra("classId", classId);
            it.putExtra("classType", classBean.getCourseType());
            it.putExtra("sku", classBean.getSkuId());
            // The activity is started only if something resolves the intent, so a missing target
            // skips the jump instead of throwing ActivityNotFoundException.
            List<ResolveInfo> list = pm.queryIntentActivities(it, 0);
            if (!list.isEmpty()) {
                startActivity(it);
            }
        } else if (questionState == 2) {
            ToastHelper.show(getString(StringRes.ai_class_communityIsNotOpen));
        }
    }

    /**
     * 打开奖学金页面
     */
    private void openScholarship() {
        // Opens the scholarship page with the class type id and the class-student id, both as
        // strings.
        ClassJumpHelper.jumpToScholarship(activity, classBean.getClassTypeId() + "", classBean.getClassStudentId() + "");
    }

    /**
     * 打开保险协议
     */
    private void openSafeguardsAgreement() {
        // Status 3 is the invalid state, also styled in updateAgreementViews; it only shows a
        // toast instead of opening the agreement.
        if (classBean.getAgreementStatus() == 3) {
            ToastHelper.show("保险协议已失效");
        } else {
            ClassJumpHelper.jumpToSafeguardsAgreement(activity, classId + "", classBean.getOrderId() + "", classBean.getClassStudentId() + "");
        }
    }

    /**
     * 打开课程协议
     */
    private void openClassAgreement() {
        // Uses the same status-3 check as the safeguards agreement, with its own toast text.
        if (classBean.getAgreementStatus() == 3) {
            ToastHelper.show("课程协议已失效");
        } else {
            ClassJumpHelper.jumpToClassAgreement(activity, classId + "", classBean.getOrderId() + "", classBean.getClassStudentId() + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyServiceEvent event) {
        switch (event.action) {
            case 6684688:
                openDropOutPage();
                break;
            case 6684704:
                openRestudyPage();
                break;
            case 6684705:
                refreshService();
                break;
            case 6684720:
                openReapplyPage();
                break;
            case 6684736:
                showCloseClassDialog();
                break;
            case 6684752:
                openClassDetail();
                break;
            case 6684768:
                openClassSchedule();
                break;
            case 6684784:
                openOnlineClass();
                break;
            case 6684800:
                openOtherClassDialog();
                break;
            case 6684816:
                openMyCourse();
                break;
            case 6684928:
                openQueryResult();
                break;
            default:
                break;
        }
    }

    private void openQueryResult() {
        // Builds a free-login web URL with this sku and the payment app type, then opens it in the
        // web page with the sku as a separate extra.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(classBean.getSkuId() + "");
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("58", wapLoginFree);
        Intent intent = new Intent(activity, QueryResultWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("skuId", classBean.getSkuId());
        activity.startActivity(intent);
    }

    private void openMyCourse() {
        // Opens a page by its numeric code, with no extras.
        Intent intent = IntentHelper.createIntent(61571, null);
        startActivity(intent);
    }

    private void openOnlineClass() {
        // Jumps only when the network is connected; otherwise it shows a network error toast.
        if (NetworkUtils.isConnected()) {
            ClassJumpHelper.jumpClassNotice(activity, classBean.getClassId() + "");
        } else {
            ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
        }
    }

    /**
     * Has no threadMode, so it runs on the thread that posts the event, and the UI work here
     * expects that thread to be the main thread. A cached record whose download URL matches the
     * URL rebuilt from the exam's PPT opens the file when its state is 1, and shows "downloading"
     * otherwise. A record with a different URL has its old file removed and asks the user to cache
     * again. With no record, the download dialog opens directly.
     */
    @Subscribe
    public void onCoursewareClick(final CoursewareClickEvent event) {
        final MockExamBean exam = event.getExamBean();
        if (downloadMap.get((long) exam.getId()) != null) {
            if (downloadMap.get((long) exam.getId())
                    .getDownloadUrl()
                    .equals(TextDownUtils.buildDownloadUrl(exam.getPptUrl()))) {
                if (downloadMap.get(Long.valueOf(exam.getId())).getDownState() == 1) {
                    Intent intent = IntentHelper.createIntent(61569, null);
                    intent.putExtra("fileName", exam.getName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", downloadMap.get(Long.valueOf(exam.getId())).getFilePath());
                    startActivity(intent);
                } else {
                    ToastHelper.show((CharSequence) "下载中");
                }
            } else {
                ClassCoursewareHelper.getInstance().removeCourseware(downloadMap.get(new Long(exam.getId())).getFilePath(),
                        exam.getClassId(), exam.getId(), exam.getName(), exam.getName());
                OneBtTitleDialog
                        .getInstance(false, false, Gravity.CENTER)
                        .setButtonText("知道了")
                        .setTitle("老师更新了课件内容，需要重新缓存")
                        .setButtonClickListener(new ILogger() {
                            @Override
                            public void onClick(View view) {
                                showCoursewareDialog(exam);
                            }
                        })
                        .show(getChildFragmentManager(), null);
            }
        } else {
            showCoursewareDialog(exam);
        }
    }

    /**
     * 弹出课件下载dialog
     */
    private void showCoursewareDialog(MockExamBean exam) {
        new CoursewareDialogBuilder(activity).show(exam,
                textDownDao,
                classBean.getClassTypeTitle(),
                classBean.getClassNo(),
                classBean.getClassTypeCoverAppUrl(),
                classBean.getClassTypeId(),
                exam.getClassId(),
                downloadMap,
                DownloadManager.getInstance(),
                new CoursewareCallback() {
                    @Override
                    public void onRefresh() {
                        if (mockExamCard != null && mockExamBean != null) {
                            mockExamCard.updateCourseware(mockExamBean, downloadMap.get(Long.valueOf(mockExamBean.getId())));
                        }
                    }
                });
    }

    @Subscribe
    public void onEvent(DownloadEvent event) {
        if (event == null) {
            return;
        }
        if (event.getState() == 0) {
            if (downloadMap == null || downloadMap.size() == 0) {
                presenter.loadData(presenter.isRefresh);
                return;
            }
            // 下载任务已不在的课件即已下载完：记为完成，让文件可读
            boolean isNeedUpdate = false;
            // Only the values are changed inside the loop and no keys are added or removed, so
            // iterating the key set stays valid.
            for (Long id : downloadMap.keySet()) {
                TextDownTaskInfo downloadInfo = DownloadManager.getInstance().getTask(downloadMap.get(id).getFilePath());
                // A cached record with no task left in DownloadManager has finished downloading: it
                // is set to state 1, persisted, and its file made readable. The card is then
                // redrawn only if at least one record changed.
                if (downloadInfo == null) {
                    downloadMap.get(id).setDownState(1);
                    textDownDao.update(downloadMap.get(id));
                    FileUtils.handleFile(downloadMap.get(id).getFilePath());
                    isNeedUpdate = true;
                }
            }
            if (isNeedUpdate && mockExamCard != null && mockExamBean != null) {
                mockExamCard.updateCourseware(mockExamBean, downloadMap.get(Long.valueOf(mockExamBean.getId())));
            }
        }
    }

    /**
     * Passes the current class bean to the dialog before showing it in the child fragment manager.
     */
    private void openOtherClassDialog() {
        OtherClassDialog dialog = OtherClassDialog.newInstance();
        dialog.setClassListBean(classBean).show(getChildFragmentManager(), null);
    }

    // 跳转班级详情页
    private void openClassDetail() {
        // Checks the network before jumping, like openOnlineClass.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show("网络连接异常，请检查您的网络");
            return;
        }
        ClassJumpHelper.jumpToClassDetail(activity, String.valueOf(classBean.getClassTypeId()), String.valueOf(classId),
                String.valueOf(classBean.getSkuId()));
    }

    // 课程表
    private void openClassSchedule() {
        // Passes the class-student id as a fourth string, unlike the detail page.
        ClassJumpHelper.jumpToClassSchedule(activity, String.valueOf(classBean.getClassTypeId()), String.valueOf(classId), String.valueOf(classStudentId));
    }

    /**
     * 关闭班级的确认框
     */
    private void showCloseClassDialog() {
        // Cancel only dismisses the dialog. Confirm asks the presenter to close the class and then
        // dismisses it; any later UI follows from the presenter's callbacks.
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setLeftText("取消")
                .setRightText("确认关闭")
                .setContent("关班后学习权限永久关闭")
                .setRightTextColor(ColorRes.cl_e1bb69)
                .setLeftClickListener(new ILogger() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setRightClickListener(new ILogger() {
                    @Override
                    public void onClick(View view) {
                        presenter.closeClass();
                        dialog.dismiss();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    /**
     * 打开退班界面
     */
    private void openDropOutPage() {
        // Passes apply type 3. Setting the flag after the jump makes onResume reload the class
        // info when the user comes back.
        StatisticsHelper.trackDropOutReapplyClick();
        ClassJumpHelper.jumpToApplyPage(activity, 3, (int) classId, classStudentId);
        pendingClassRefresh = true;
    }

    /**
     * 打开换班界面
     */
    private void openReapplyPage() {
        // Passes apply type 1 and flags a class-info reload for the next onResume.
        StatisticsHelper.trackChangeClassReapplyClick();
        ClassJumpHelper.jumpToApplyPage(activity, 1, (int) classId, classStudentId);
        pendingClassRefresh = true;
    }

    /**
     * 打开重学界面
     */
    private void openRestudyPage() {
        // Passes apply type 2 and flags a class-info reload for the next onResume.
        StatisticsHelper.trackRestudyReapplyClick();
        ClassJumpHelper.jumpToApplyPage(activity, 2, (int) classId, classStudentId);
        pendingClassRefresh = true;
    }

    /**
     * 弹出重学支付的dialog
     */
    private void refreshService() {
        showRebuildPayDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassServiceRefreshEvent event) {
        if (event != null) {
            if (event.getRefreshType() == 1) {
                pendingMockRefresh = true;
            } else {
                pendingClassRefresh = true;
            }
        }
    }
}
