/*
 * Runs a class's home screen: a collapsing header with title and anchor tabs above a list whose
 * rows come from the shared tabItems list. The presenter is built in initDataBeforeView together
 * with the initial four rows, and the adapter is attached in initView; loads then start in
 * initDataAfterView and onResume. The presenter answers through the refresh*Section and show*
 * callbacks, and each refresh edits tabItems in place through updateCourseTabs before notifying
 * the adapter. The app-bar offset drives the header colour, text fade and back-button swap. List
 * scrolling moves the anchor highlight, and tapping an anchor scrolls the list. Row clicks,
 * download events and service events are routed by integer type codes to other screens, dialogs or
 * presenter calls.
 */
package com.evdanix.ai_class.ui_new.course_home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.NoticeDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.dialog.RebuildCourseDialog;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.AnswerHelper;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.hepler.ConsultHelper;
import com.evdanix.ai_class.hepler.ClassCoursewareHelper;
import com.evdanix.ai_class.hepler.MiniProjectHelper;
import com.evdanix.ai_class.ui.aiclass.other.CoursewareCallback;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.aiclass.view.card.CoursewareDialogBuilder;
import com.evdanix.ai_class.ui.mycertificate.view.ViewCallback;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassDialogNew;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui.textdown.utils.TextDownUtils;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentActivity;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.work.WorkActivity;
import com.evdanix.ai_class.ui_new.course_home.adapter.CourseHomeAdapter;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseTcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseBannerBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseMockBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseTitleBean;
import com.evdanix.ai_class.ui_new.course_home.other.CourseHomeLeftView;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.presenter.CourseHomePresenter;
import com.evdanix.sku.SkuHelper;
import com.evdanix.user.UserInfo;
import com.evdanix.util.DensityUtil2;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.qbank_transfer.QbankTransfer;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.callback.ILoadingView;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * Acts as the presenter's view, as the adapter's row-click callback (onViewClick) and as the
 * loading view, so it is the one place where list state, header animation and navigation meet.
 */
public class CourseHomeActivity extends DActivity
    implements ViewCallback, CourseHomeContract.CourseHomeView, ILoadingView {

    /**
     * Presenter holding the class bean and all loaded data; every getter used below reads state it
     * filled in after an asynchronous load.
     */
    private CourseHomePresenter classData;

    /**
     * DAO for downloaded courseware records; download completion updates rows through it, and the
     * courseware dialog receives it to write new ones.
     */
    private TextDownBeanDao textDownDao;
    /**
     * Header colour endpoints resolved once; updateTitleAlpha blends primary into light as the bar
     * collapses, and updateTitleOffset blends accent into primary for the title text.
     */
    private int primaryColor;
    private int lightColor;
    private int accentColor;
    /**
     * True only when the SKU has the mini-program entry; the scroll listener skips all icon
     * animation while it is false.
     */
    private boolean bdcVisible = false;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private View rootView;

    //标题
    private View titleView;
    private ExpectAnim titleNumAnim;
    private ExpectAnim titleTipAnim;
    private ExpectAnim titleAnim;
    private ImageView titleBackWhite;
    private ImageView  titleBackBlack;
    private View       titleBgView;
    private View       titleTipIcon;
    private CourseHomeLeftView titleLeftBg;
    private TextView   titleNameText;
    private TextView   titleNumText;
    private TextView   titleTipText;

    // 锚点导航
    private TextView   anchorText1;
    private TextView   anchorText2;
    private TextView   anchorText3;
    private TextView   anchorText4;
    private View       anchorCursor1;
    private View anchorCursor2;
    private View anchorCursor3;
    private View anchorCursor4;

    //课程
    private RecyclerView recyclerView;
    private CourseHomeAdapter adapter;
    /**
     * Rows backing the adapter. The adapter receives this same list object, so every add/remove
     * here must be followed by the matching notify call. Edits go through the synchronized
     * updateCourseTabs.
     */
    private volatile List<Object> tabItems;

    //背单词小程序入口
    private View bdcIcon;
    /**
     * Slide-in and slide-out animators for the floating entry icon, created once in setBdcVisible
     * and reused by the scroll listener.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * startX is the icon's resting x, captured on the first scroll while the icon is shown (0
     * means not captured yet); offsetDistance is how far it slides out, set to 50dp in
     * initDataBeforeView.
     */
    private float startX, offsetDistance;
    /**
     * buttonShown tells whether the icon is currently slid in; canAnimate is false while either
     * animator runs, so a new slide cannot start mid-animation.
     */
    private boolean buttonShown = false;
    private boolean canAnimate  = true;

    //页面其他
    private ProgressDialog progressDialog;
    private SafeLinearLayoutManager layoutManager;
    /**
     * Pending delayed anchor switch from the last anchor tap; it is kept so a newer tap can cancel
     * it before posting its own.
     */
    private Runnable scrollRunnable;
    /**
     * Highlighted anchor, 1 to 4. It starts at 0, so the first switchAnchor(1) has no previous tab
     * to restyle.
     */
    private int     currentAnchor;
    /**
     * Both start true so the first onResume loads mock-exam and class-status data. Later they are
     * set true again before leaving for a screen whose result may change that data.
     */
    private boolean needRefreshMock  = true;
    private boolean needRefreshClass = true;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course_home;
    }

    @Override
    public void initDataBeforeView() {
        ClassListBean classBean = getIntent().getParcelableExtra("classBean");
        // Without a class bean the screen cannot show anything. The activity finishes, but it
        // still builds an empty bean so the rest of setup runs without a null presenter argument.
        if (classBean == null) {
            Log.e("LG", "跳转班级主页的页面没有传递班级信息");
            classBean = new ClassListBean();
            finish();
        }
        classData = new CourseHomePresenter(this, classBean);
        textDownDao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        primaryColor = ContextCompat.getColor(this, R.color.cl_13110f);
        lightColor = ContextCompat.getColor(this, R.color.cl_f6f6f6);
        accentColor = ContextCompat.getColor(this, R.color.cl_edd5a0);

        // Fixed list layout: 0 is the "learn" row, 1 the banner, 2 the service title, 3 the
        // service items. A CourseMockBean may be inserted at 2, which moves the service items to 4.
        // Agreement rows are only ever appended at the end. The position checks in onClick and
        // updateCourseTabs depend on this order.
        tabItems = new ArrayList<>();
        tabItems.add("learn");
        tabItems.add(new CourseBannerBean()); // 轮播
        tabItems.add(
            new CourseTitleBean("服务")); // 服务标题
        tabItems.add(classData.getServiceItems()); // 服务内容
        adapter = new CourseHomeAdapter(this, tabItems, this);
        // Slide distance for the entry icon. For example, at a display density of 3 this is 150
        // px, so the icon moves 150 px right when it hides.
        offsetDistance = CommonUtils.dp2px(50f);
        // Resets the question-bank SKU info to this class's SKU before any view setup;
        // initDataAfterView then syncs it.
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
    }

    @Override
    public void findView(View parentView, Bundle savedInstanceState) {
        coordinatorLayout = (CoordinatorLayout) FBIA(R.id.cl_course_home);
        appBarLayout = (AppBarLayout) FBIA(R.id.abl_course_home);
        rootView = FBIA(R.id.cl_course_home_root);
        titleView = FBIA(R.id.cl_course_home_title);
        // 返回键和标题背景view
        titleBackWhite = (ImageView) FBIA(R.id.iv_title_back_white);
        titleBackBlack = (ImageView) FBIA(R.id.iv_title_back_black);
        titleBgView = FBIA(R.id.iv_title_bg);
        titleLeftBg = (CourseHomeLeftView) FBIA(R.id.iv_title_left_bg);
        titleTipIcon = FBIA(R.id.iv_title_tip);
        // 标题中的文字
        titleNameText = (TextView) FBIA(R.id.tv_title_name_fl);
        titleNumText = (TextView) FBIA(R.id.tv_title_num);
        titleTipText = (TextView) FBIA(R.id.tv_title_tip);
        // 锚点导航栏四个标签
        anchorText1 = (TextView) FBIA(R.id.tv_title_anchor_1);
        anchorText2 = (TextView) FBIA(R.id.tv_title_anchor_2);
        anchorText3 = (TextView) FBIA(R.id.tv_title_anchor_3);
        anchorText4 = (TextView) FBIA(R.id.tv_title_anchor_4);
        // 锚点导航栏四个指示器
        anchorCursor1 = FBIA(R.id.v_anchor_cursor_1);
        anchorCursor2 = FBIA(R.id.v_anchor_cursor_2);
        anchorCursor3 = FBIA(R.id.v_anchor_cursor_3);
        anchorCursor4 = FBIA(R.id.v_anchor_cursor_4);
        recyclerView = (RecyclerView) FBIA(R.id.rlv_course_home);
        bdcIcon = FBIA(R.id.iv_wx_bdc);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The list uses the SafeLinearLayoutManager subclass instead of a plain
        // LinearLayoutManager. The scroll listener casts it back to LinearLayoutManager to read
        // the first visible position.
        layoutManager = new SafeLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so the remove/insert/change notifications from updateCourseTabs redraw
        // rows at once instead of cross-fading them.
        recyclerView.setItemAnimator(null);
        // Nested scrolling lets list drags reach the CoordinatorLayout, which is what collapses
        // and expands the AppBarLayout and fires the offset listener.
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        // 标题信息
        titleNameText.setText(classData.getClassName());
        titleNumText.setText(classData.getClassNumText());
        titleTipText.setText(classData.getTipText());
        titleTipIcon.setVisibility(View.GONE);

        // Animators must exist before initListener registers the offset listener, because that
        // listener calls setPercent on them unconditionally.
        initAnimators();

        // Decides the entry icon's visibility from the SKU. startX is still 0 here, so the
        // animators built inside use 0 as the resting translation.
        setBdcVisible(AiClassFrameHelper.getInstance().isSkuHasBDC(classData.getSkuId()));
        // Highlights the first anchor. The fourth anchor stays hidden until an agreement section
        // is appended in updateCourseTabs.
        switchAnchor(1);
        // 第四个标签和指示器初始时不显示，在需要显示时再设置显示
        anchorText4.setVisibility(View.GONE);
        anchorCursor4.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        AiClassFrameHelper.getInstance().syncSkuInfo(classData.getSkuId());
        // 更新所有的数据
        classData.loadClassData();
        classData.loadServiceData();
        classData.loadBannerData();
        // Agreement rows are requested only when the helper allows showing agreements. Without
        // them refreshTcpSection never runs and anchor 4 stays hidden.
        if (AiClassFrameHelper.getInstance().isShowAgreement()) {
            classData.loadAgreements();
        }
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 上一次的锚点值，初始值为 0
            int lastAnchor = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 第一个可见条目的位置 +1 作为锚点值，变化时切换锚点
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
                // Anchor equals first visible position + 1. Positions 0–3 map to anchors 1–4. A
                // larger value, such as 6 when row 5 is on top, matches no tab in switchAnchor, so
                // all four tabs are left unhighlighted.
                if (lastAnchor != (firstPos + 1)) {
                    switchAnchor(firstPos + 1);
                    lastAnchor = firstPos + 1;
                }
                // 如果需要显示小程序入口按钮，就开始处理按钮显示和隐藏动画
                if (bdcVisible) {
                    if (bdcIcon.isShown()) {
                        // Captures the icon's resting x on the first scroll where it is visible;
                        // setBdcVisible reuses it if called again.
                        if (startX == 0) {
                            startX = bdcIcon.getX();
                        }
                        // Scrolls of 1 px or less are ignored, and canAnimate blocks a new slide
                        // while one runs. A negative dy (content moving down) slides the icon in;
                        // a positive dy slides it out.
                        if (canAnimate && Math.abs(dy) > 1) {
                            if (dy < 0) {
                                if (!buttonShown) {
                                    // Alpha goes back to full before sliding in, because the hide
                                    // animation leaves the icon at 0.8.
                                    bdcIcon.setAlpha(1f);
                                    showAnimator.start();
                                }
                            } else if (dy > 0) {
                                if (buttonShown) {
                                    hideAnimator.start();
                                }
                            }
                        }
                    }
                }
            }
        });


        // 标题滚动动画，返回按钮颜色切换，标题移动
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int rate) {
                // The name/number line fades over the first 25dp of collapse and the tip line over
                // the first 70dp. The absolute value of the offset divided by the range is the
                // progress.
                int num_scroll_range = CommonUtils.dp2px(25f);
                if (rate <= num_scroll_range) {
                    titleNumAnim.setPercent(Math.abs(rate * 1f / num_scroll_range));
                } else {
                    titleNumAnim.setPercent(1f);
                }
                int tip_scroll_range = CommonUtils.dp2px(70f);
                if (rate <= tip_scroll_range) {
                    titleTipAnim.setPercent(Math.abs(rate * 1f / tip_scroll_range));
                } else {
                    titleTipAnim.setPercent(1f);
                }
                // Overall collapse progress over 124dp, clamped to 1. For example, with 124dp =
                // 248 px, an offset of -124 gives 0.5, which is halfway through the colour blend
                // and the title lift.
                float percent = Math.abs(rate * 1f /  CommonUtils.dp2px(124f));
                if (percent > 1) percent = 1;
                updateTitleAlpha(percent);
                updateTitleOffset(percent);
            }
        });

        ClickHelper.bindClick(titleBackWhite, this);
        ClickHelper.bindClick(titleBackBlack, this);
        ClickHelper.bindClick(anchorText1, this);
        ClickHelper.bindClick(anchorText2, this);
        ClickHelper.bindClick(anchorText3, this);
        ClickHelper.bindClick(anchorText4, this);
        ClickHelper.bindClick(bdcIcon, this);
    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.iv_title_back_black)
            || (v.getId() == R.id.iv_title_back_white)) {
            onBackPressed();
        } else if ((v.getId() == R.id.tv_title_tip)
            || (v.getId() == R.id.iv_title_tip)) {
            showExpireDialog();
        } else if (v.getId() == R.id.tv_title_anchor_1) {
            // Each anchor tap cancels the previous pending switch, scrolls, and switches the
            // highlight 150 ms later. The scroll listener changes the highlight as rows pass
            // during the scroll, and the delayed switch leaves the tapped tab selected.
            if (scrollRunnable != null) {
                recyclerView.removeCallbacks(scrollRunnable);
            }
            recyclerView.smoothScrollToPosition(0);
            // 延时切换锚点，避免被滚动监听覆盖
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    switchAnchor(1);
                }
            };
            recyclerView.postDelayed(scrollRunnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_2) {
            if (scrollRunnable != null) {
                recyclerView.removeCallbacks(scrollRunnable);
            }
            // When the mock row is at 2, the app bar is collapsed before scrolling to the banner
            // row; otherwise the list just scrolls to it.
            if (tabItems.get(2) instanceof CourseMockBean) {
                collapseAppBar();
                recyclerView.smoothScrollToPosition(1);
            } else {
                recyclerView.smoothScrollToPosition(1);
            }

            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    switchAnchor(2);
                }
            };
            recyclerView.postDelayed(scrollRunnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_3) {
            if (scrollRunnable != null) {
                recyclerView.removeCallbacks(scrollRunnable);
            }
            int selectedPosition;
            // Service items sit at 3, or at 4 when a CourseMockBean has been inserted at 2,
            // following the fixed row order set up in initDataBeforeView.
            if (tabItems.get(2) instanceof CourseMockBean) {
                selectedPosition = 4;
            } else {
                selectedPosition = 3;
            }
            collapseAppBar();
            recyclerView.smoothScrollToPosition(selectedPosition);

            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    switchAnchor(3);
                }
            };
            recyclerView.postDelayed(scrollRunnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_4) {
            if (scrollRunnable != null) {
                recyclerView.removeCallbacks(scrollRunnable);
            }
            collapseAppBar();
            // 滚动到列表末尾
            int position = tabItems.size();
            recyclerView.smoothScrollToPosition(position);

            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    switchAnchor(4);
                }
            };
            recyclerView.postDelayed(scrollRunnable, 150);
        } else if (v.getId() == R.id.iv_wx_bdc) {
            // The entry icon first asks for confirmation. The mini program opens only if ShareSDK
            // reports the Wechat client as valid; otherwise an explanatory one-button dialog is
            // shown and nothing opens.
            TwoBtTitleDialog dialog = TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER);
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PuwManager.getInstance().onDialogDismiss();
                }
            });
            dialog
                .setTitle("即将打开小鹿背单词小程序")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new BaseContract.ILogger() {
                    @Override
                    public void onClick(View view) {
                        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                        if (!platform.isClientValid()) {
                            OneBtTitleDialog dialog = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
                            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    PuwManager.getInstance().onDialogDismiss();
                                }
                            });
                            dialog
                                .setTitle("抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序")
                                .setButtonText(getString(R.string.str_duia_d_dialog_sure))
                                .show(getSupportFragmentManager(), null);
                            return;
                        }

                        MiniProjectHelper.openMiniProgram(CourseHomeActivity.this);
                    }
                })
                .show(getSupportFragmentManager(), null)
            ;
        }
    }


    /**
     * Collapses the app bar from code by feeding its behaviour a synthetic non-touch pre-scroll of
     * 1000 px upward. The behaviour consumes only as much as its scroll range allows, so a shorter
     * bar simply ends fully collapsed.
     */
    public void collapseAppBar() {
        CoordinatorLayout.Behavior behavior =
            ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior != null) {
                appBarLayoutBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, recyclerView,
                    0, 1000, new int[] { 0, 0 }, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    private void showExpireDialog() {
        // Builds three text lines. The live-class end line stays empty when classEnd is 0 or less.
        // The warranty line gets an extension clause only when allowGua is 1. The third line joins
        // the class-type title and class number with "-".
        String expireText1 = "";
        if (classData.getExpireInfo().getClassEnd() > 0) {
            expireText1 = "直播课至" + DateUtils.formatDate(classData.getExpireInfo().getClassEnd()) + "结课";
        }
        String expireText2 = "质保期至" + DateUtils.formatDate(classData.getExpireInfo().getClassStopTime());
        if (classData.getExpireInfo().getAllowGua() == 1) {
            expireText2 += ",到期符合条件可逐年延期至" +
                DateUtils.formatDate(classData.getExpireInfo().getDeadLine());
        }
        String expireText3 = classData.getExpireInfo().getClassTypeTitle() + "-" +
            classData.getExpireInfo().getClassNo();

        ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
        dialog.setContent(expireText1, expireText2, expireText3);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 列表的点击事件处理，type 区分被点击条目的类型
     */
    @Override
    public void onViewClick(int position, Object item, int type) {
        // Types 21–25 are service and banner rows; 31, 34 and 35 are mock-exam actions; 61, and
        // 11–14, are further service actions; 6 is an agreement row. An unknown type does nothing.
        switch (type) {
            case 21:
                StatisticsHelper.trackQbankClick(AiClassFrameHelper.getInstance()
                    .getSkuNameById(classData.getSkuId()));
                AiClassFrameHelper.getInstance().jumpToQbankHome(classData.getSkuId());
                break;

            case 22:
                StatisticsHelper.trackVideoClick(AiClassFrameHelper.getInstance()
                    .getSkuNameById(classData.getSkuId()));
                AiClassFrameHelper.getInstance().jumpToVideoList(classData.getSkuId());
                break;
            // The community screen is started through an implicit intent. It is launched only when
            // queryIntentActivities finds a handler, so with none installed the tap does nothing
            // instead of throwing ActivityNotFoundException.
            case 23:
                if (!classData.isCommunityOpen()) {
                    ToastHelper.show(getString(R.string.ai_class_communityIsNotOpen));
                    return;
                }

                StatisticsHelper.trackCommunityClick(AiClassFrameHelper.getInstance()
                    .getSkuNameById(classData.getSkuId()));
                PackageManager packageManager = getPackageManager();
                Intent classIntent = IntentHelper.createIntent(61573, null);
                classIntent.addCategory("android.intent.category.DEFAULT");
                classIntent.putExtra("classId", (long) classData.getClassId());
                classIntent.putExtra("classType", classData.getClassBean().getCourseType());
                classIntent.putExtra("sku", classData.getSkuId());
                List<ResolveInfo> communityList =
                    packageManager.queryIntentActivities(classIntent, 0);
                if (communityList.isEmpty()) {
                    return;
                }
                startActivity(classIntent);
                break;
            case 24:
                // Stops here if ClassListHelper intercepts the class bean. A SKU id of 0 also
                // skips the textbook screen silently.
                if (ClassListHelper.isIntercepted(this, classData.getClassBean())) {
                    return;
                }
                if (classData.getSkuId() != 0) {
                    StatisticsHelper.trackTextbookClick(AiClassFrameHelper.getInstance()
                        .getSkuNameById(classData.getSkuId()));
                    Intent in = new Intent(this, TextbookActivity.class);
                    in.putExtra("skuId", String.valueOf(classData.getSkuId()));
                    in.putExtra("classTypeId", String.valueOf(classData.getClassBean().getClassTypeId()));
                    in.putExtra("classId", classData.getClassId());
                    in.putExtra("classNo", classData.getClassBean().getClassNo());
                    in.putExtra("coverUrl", "" + classData.getClassBean().getClassTypeCoverAppUrl());
                    in.putExtra("title", "" + classData.getClassBean().getClassTypeTitle());
                    in.putExtra("vipStatus", 1);
                    startActivity(in);
                }
                break;
            case 25:
                // The banner type is read inside a try. If reading it throws, a toast is shown and
                // -1 is passed to the jump helper instead.
                BannerEntity entity = (BannerEntity) item;
                int itemType = -1;
                try {
                    itemType = entity.getType();
                } catch (Exception ex) {
                    ToastHelper.show("banner的类型配置异常！");
                }
                AiClassFrameHelper.getInstance()
                    .handleClassAdJump(this, itemType, entity,
                        "课程首页", false);
                StatisticsHelper.trackBannerClick("课程首页", null);
                break;
            case 31:
                // 模考答题
                ClassMockExamRecordBean recordData = classData.getMockExam().getClassMockExamRecordBean();
                int writeStatus;
                // With no user paper id the exam has never been started, so -1 is sent as the
                // write status; otherwise the record's own status is passed on.
                if (!CommonUtils.isNotEmpty(recordData.getUserPaperId())) {
                    writeStatus = -1;
                } else {
                    writeStatus = recordData.getWriteStatus();
                }
                AnswerHelper.jumpMockExam(QbankTransfer.QbankType.INSTANCE.getType(), writeStatus,
                    classData.getMockExam().getPaperId() + "", recordData.getUserPaperId(),
                    recordData.getMockId(),
                    1, classData.getMockExam().getClassId(), null,
                    AiClassFrameHelper.getInstance().getMenuIdBySkuId(SkuHelper.getSkuId(AppContext.getContext())) + "",
                    classData.getMockExam().getReportTime(), "", 0);
                // Marks mock data stale so onResume reloads it when the user returns from the
                // exam.
                needRefreshMock = true;
                break;
            case 34:
                // 模考课件
                MockExamBean bean = classData.getMockExam();
                TextDownBean textDown = classData.getMockCourseware();
                // A saved courseware record is compared by download URL with the URL built from
                // the exam's current PPT URL. A match opens the file if downState is 1, else
                // reports it is still downloading. A mismatch deletes the old file and asks for a
                // fresh download.
                if (textDown != null) {
                    String path = TextDownUtils.buildDownloadUrl(bean.getPptUrl());
                    if (textDown.getDownloadUrl().equals(path)) {
                        if (textDown.getDownState() == 1) {
                            Intent intent = IntentHelper.createIntent(61569, null);
                            intent.putExtra("fileName", bean.getName());
                            intent.putExtra("source", 2);
                            intent.putExtra("filePath", textDown.getFilePath());
                            startActivity(intent);
                        } else {
                            ToastHelper.show("下载中");
                        }
                    } else {
                        // The outdated courseware is removed before the dialog is shown. The new
                        // download starts only when the user taps the dialog's button.
                        ClassCoursewareHelper.getInstance().removeCourseware(textDown.getFilePath(), bean.getClassId(),
                            bean.getId(), bean.getName(), bean.getName());
                        OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                            .setButtonText("知道了")
                            .setTitle("老师更新了课件内容，需要重新缓存")
                            .setButtonClickListener(new BaseContract.ILogger() {
                                @Override
                                public void onClick(View v) {
                                    downloadMockExam(bean);
                                }
                            })
                            .show(getSupportFragmentManager(), null);
                    }
                } else {
                    downloadMockExam(bean);
                }
                break;
            case 35:
                // Set before leaving, so this screen reloads mock data when it resumes.
                needRefreshMock = true;
                Intent intent = IntentHelper.createIntent(61576, null);
                intent.putExtra("classId", (classData.getClassId()));
                intent.putExtra("skuId", classData.getSkuId());
                startActivity(intent);
                break;
            case 61:
                // 考试保障服务
                OneBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                    .setTitle("请到官网申请考试保障服务理赔")
                    .setButtonText(getString(R.string.str_duia_d_dialog_sure))
                    .show(getSupportFragmentManager(), null);
                break;
            // Interview-tagged classes (tag 1) go to the appointment screen; all others go to the
            // course list. Both screens receive the class bean.
            case 11:
                Intent communicationIntent;
                if (InterviewTagHelper.getInterviewTag(classData.getClassBean()) == 1) {
                    // 预约课程
                    communicationIntent = new Intent(this, AppointmentActivity.class);
                } else {
                    // 课程列表
                    communicationIntent = new Intent(this, CourseActivity.class);
                }
                communicationIntent.putExtra("classBean", classData.getClassBean());
                startActivity(communicationIntent);
                break;
            case 12:
                // 教务服务
                if (!NetworkUtils.isConnected()) {
                    ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                    return;
                }
                // The network is checked first. Consultation opens only when hasService is 1,
                // otherwise a toast says the service is not open.
                if (classData.getClassBean().getHasService() == 1) {
                    ConsultHelper.startConsult(this,
                        15855875, classData.getSkuId(), this, classData.getClassBean().getClassScheduleId() + "");
                }
                else {
                    ToastHelper.show("暂未开通教务服务");
                }
                break;
            case 13:
                // 其他班级
                OtherClassDialogNew.newInstance()
                    .setClassListBean(classData.getClassBean())
                    .show(getSupportFragmentManager(), null);
                break;
            case 14:
                // 作业
                Intent intentWorkCorrection = new Intent(this, com.evdanix.ai_class.ui_new.course.view.work.WorkActivity.class);
                intentWorkCorrection.putExtra("classBean", classData.getClassBean());
                startActivity(intentWorkCorrection);
                break;

            // Agreement rows carry a sub-type: 1 and 2 are refused with a toast when the class's
            // agreement status is 3, while 3 opens the class-type agreement without that check.
            case 6:
                // 协议条目
                CourseTcpBean typeBean = (CourseTcpBean) item;
                switch (typeBean.getType()) {
                    case 1:
                        // 保险协议
                        if (classData.getClassBean().getAgreementStatus() == 3) {
                            ToastHelper.show("保险协议已失效");
                            return;
                        }
                        ClassJumpHelper.jumpToSafeguardsAgreement(this, "" + classData.getClassId(), "" + classData.getClassBean().getOrderId(), "" + classData.getStudentId());
                        break;
                    case 2:
                        // 课程协议
                        if (classData.getClassBean().getAgreementStatus() == 3) {
                            ToastHelper.show("课程协议已失效");
                            return;
                        }
                        ClassJumpHelper.jumpToClassAgreement(this, "" + classData.getClassId(), "" + classData.getClassBean().getOrderId(), "" + classData.getStudentId());
                        break;
                    case 3:
                        ClassJumpHelper.jumpClassTypeAgreement(this, "" + classData.getClassBean().getClassTypeId(),
                            "" + classData.getStudentId());
                        break;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 等布局测量完成后调整列表高度
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adjustListHeight();
            }
        });

        if (needRefreshMock) {
            classData.loadMockExam();
            needRefreshMock = false;
        }

        if (needRefreshClass) {
            classData.loadClassStatus();
            needRefreshClass = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (classData != null) classData.release();
    }

    /**
     * Opens the courseware download dialog for the mock exam; when it refreshes, the presenter
     * reloads the courseware record, which reaches the list via refreshTextbookSection.
     */
    private void downloadMockExam(MockExamBean bean) {
        CoursewareDialogBuilder builder = new CoursewareDialogBuilder(this);
        builder.show(bean, textDownDao, classData.getClassBean().getClassTypeTitle(),
            classData.getClassBean().getClassNo(), classData.getClassBean().getClassTypeCoverAppUrl(),
            classData.getClassBean().getClassTypeId(), bean.getClassId(), new HashMap(),
            DownloadManager.getInstance(), new CoursewareCallback() {
                @Override
                public void onRefresh() {
                    classData.loadMockCourseware();
                }
            });
    }

    @Subscribe
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadEvent == null) return;
        if (downloadEvent.getState() == 0) {
            if (classData.getMockCourseware() == null) {
                classData.loadMockCourseware();
            } else {
                TextDownBean bean = classData.getMockCourseware();
                if (DownloadManager.getInstance().getTask(bean.getFilePath()) == null) {
                    bean.setDownState(1);
                    textDownDao.update(bean);
                    FileUtils.handleFile(bean.getFilePath());
                    updateCourseTabs(2, "mock");
                }
            }
        }
    }

    /**
     * 锚点的切换
     *
     * @param anchor - 目标锚点位置，1~4
     */
    public void switchAnchor(int anchor) {
        // Restores the old tab to 15sp regular with its cursor hidden, then styles the new one at
        // 18sp bold with its cursor shown. Repeating the current anchor is a no-op.
        if (currentAnchor != anchor) {
            // 先把当前的锚点内容恢复原样
            switch (currentAnchor) {
                case 1:
                    anchorText1.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    anchorText1.setTextSize(15);
                    anchorText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    anchorCursor1.setVisibility(View.GONE);
                    break;
                case 2:
                    anchorText2.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    anchorText2.setTextSize(15);
                    anchorText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    anchorCursor2.setVisibility(View.GONE);
                    break;
                case 3:
                    anchorText3.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    anchorText3.setTextSize(15);
                    anchorText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    anchorCursor3.setVisibility(View.GONE);
                    break;
                case 4:
                    anchorText4.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    anchorText4.setTextSize(15);
                    anchorText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    anchorCursor4.setVisibility(View.GONE);
                    break;
            }
            // 再切换到目标锚点的内容
            switch (anchor) {
                case 1:
                    anchorText1.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    anchorText1.setTextSize(18);
                    anchorCursor1.setVisibility(View.VISIBLE);
                    anchorText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 2:
                    anchorText2.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    anchorText2.setTextSize(18);
                    anchorCursor2.setVisibility(View.VISIBLE);
                    anchorText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 3:
                    anchorText3.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    anchorText3.setTextSize(18);
                    anchorCursor3.setVisibility(View.VISIBLE);
                    anchorText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 4:
                    anchorText4.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    anchorText4.setTextSize(18);
                    anchorCursor4.setVisibility(View.VISIBLE);
                    anchorText4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }
            currentAnchor = anchor;
        }
    }

    /**
     * 标题背景颜色和状态栏颜色随列表滚动的切换
     *
     * @param percent - 滚动百分比
     */
    public void updateTitleAlpha(float percent) {
        // 背景颜色
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // Blends the primary colour into the light colour by percent: 0 gives full primary, 1 full
        // light. The same colour is applied to the header, its background view, the left
        // decoration and the status bar.
        int argb = (int) argbEvaluator.evaluate(percent, primaryColor, lightColor);
        titleView.setBackgroundColor(argb);
        titleBgView.setBackgroundColor(argb);
        titleLeftBg.setBgColor(argb);
        // 状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColorInt(argb)
            .init();
    }

    private void updateTitleOffset(float percent) {
        // Lifts the title by up to 30dp: at percent 0.5 it moves up 15dp, converted to px. A
        // zero-duration AnimatorSet applies the translation at once on each offset change.
        float num_top = -CommonUtils.dp2px(percent * 30);
        ObjectAnimator itemUpAnimX =
            ObjectAnimator.ofPropertyValuesHolder(titleNameText,
                PropertyValuesHolder.ofFloat("translationY", num_top));
        AnimatorSet set = new AnimatorSet();
        set.play(itemUpAnimX);
        set.setDuration(0);
        set.start();

        // 标题文字颜色随着滚动进行变化
        int titleArgb = (int) new ArgbEvaluator().evaluate(percent, accentColor, primaryColor);
        titleNameText.setTextColor(titleArgb);

        // 设置上方标题动画
        titleAnim.setPercent(percent);
    }

    /**
     * Builds the three ExpectAnim timelines that the offset listener scrubs with setPercent
     * instead of playing over time.
     */
    private void initAnimators() {

        titleNumAnim = new ExpectAnim()
            .expect(titleNumText)
            .toBe(Expectations.invisible())
            .toAnimation();

        titleTipAnim = new ExpectAnim()
            .expect(titleTipText)
            .toBe(Expectations.invisible())
            .expect(titleTipIcon)
            .toBe(Expectations.invisible())
            .expect(titleLeftBg)
            .toBe(Expectations.scale(0, 0))
            .toBe(Expectations.sameCenterVerticalAs(titleBgView))
            .toBe(Expectations.bottomOfParent())
            .toAnimation();

        // Scrubs the back buttons from the white one showing to the black one showing as the bar
        // collapses.
        titleAnim = new ExpectAnim()
            .expect(titleBackWhite)
            .toBe(Expectations.visible(), Expectations.invisible())
            .expect(titleBackBlack)
            .toBe(Expectations.invisible(), Expectations.visible())
            .expect(titleBackBlack)
            .toBe(Expectations.invisible(), Expectations.visible())
            .toAnimation();
    }

    /**
     * Sets the list height to the root's measured height minus 90dp, e.g. 2000 px − 270 px = 1730
     * px at density 3. While the root is not yet measured it retries every 300 ms.
     */
    private void adjustListHeight() {
        if (recyclerView != null) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (rootView != null && rootView.getMeasuredHeight() > 0) {
                layoutParams.height = rootView.getMeasuredHeight() - DensityUtil2.dip2px(this, 90);
                recyclerView.setLayoutParams(layoutParams);
            } else { //根布局尚未测量，延迟后重试
                ClickHelper.delay(TimeUnit.MILLISECONDS, 300, null, new BaseContract.DelayCallback() {
                    @Override
                    public void onDelay(Long aLong) {
                        adjustListHeight();
                    }
                });
            }

        }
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
    public void showNoticeDialog(NoticeBean data) {
        NoticeDialog dialog = NoticeDialog.getInstance(false, false, Gravity.CENTER);
        String username = "";
        if (data.getUser() != null && CommonUtils.isNotEmpty(data.getUser().getUsername())) {
            username = data.getUser().getUsername();
        }
        dialog
            .setCloseListener(new BaseContract.ILogger() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    classData.onNoticeClosed();
                }
            })
            .setContent(data.getNotice())
            .setPublishInfo(username, DateUtils.formatDate(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "")
            .setTitle("班级公告")
            .setDetailClickListener(new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    ClassJumpHelper.jumpToNoticeDetail(CourseHomeActivity.this, "" + data.getId(), ""
                        + UserInfo.getUserId(), String.valueOf(classData.getClassId()));
                }
            })
            .show(getSupportFragmentManager(), "");
        classData.markNoticeRead((int) UserInfo.getUserId(), data.getId(), classData.getClassId());
    }

    @Override
    public void showSwitchClassTip() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
            .setButtonText(CommonUtils.getString(R.string.ai_class_know))
            .setContent("")
            .setTitle(CommonUtils.getString(R.string.ai_class_switchclass_commit))
            .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSwitchClassRefused() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
            .setButtonText(CommonUtils.getString(R.string.ai_class_reapply))
            .setContent(classData.getRebuildInfo().getClassStudentChangeView())
            .setTitle(CommonUtils.getString(R.string.ai_class_switchclass_notpass))
            .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    reapplyChangeClass();
                }
            })
            .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showDropOutTip() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
            .setButtonText(CommonUtils.getString(R.string.ai_class_know))
            .setContent("")
            .setTitle(CommonUtils.getString(R.string.ai_class_dropout_commit))
            .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showDropOutRefused() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
            .setButtonText(CommonUtils.getString(R.string.ai_class_reapply))
            .setContent(classData.getRebuildInfo().getClassDropOutView())
            .setTitle(CommonUtils.getString(R.string.ai_class_dropout_notpass))
            .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    reapplyDropOut();
                }
            })
            .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyTip() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
            .setButtonText(CommonUtils.getString(R.string.ai_class_know))
            .setContent("")
            .setTitle(CommonUtils.getString(R.string.ai_class_restudy_commit))
            .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyRefused() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
            .setButtonText(CommonUtils.getString(R.string.ai_class_reapply))
            .setContent(classData.getRebuildInfo().getClassRebuildView())
            .setTitle(CommonUtils.getString(R.string.ai_class_restudy_notpass))
            .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    reapplyRestudy();
                }
            })
            .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRebuildPayPrompt() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER)
            .setButtonText(CommonUtils.getString(R.string.ai_class_pay))
            .setContent("支付后即可加入" + classData.getRebuildInfo().getNewClassNo() + "班级中学习。")
            .setTitle(CommonUtils.getString(R.string.ai_class_restudy_pass))
            .setOnButtonClickListener(new RebuildCourseDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    ClassJumpHelper.jumpToPay(CourseHomeActivity.this, "3",
                        String.valueOf(classData.getRebuildInfo().getClassRebuildOrderId()));
                    finish();
                }
            })
            .show(getSupportFragmentManager(), null);
    }

    /**
     * Each re-apply marks class status stale so onResume reloads it, then opens the apply page
     * with its own type code: 3 here, 1 for switching class, 2 for restudy.
     */
    private void reapplyDropOut() {
        needRefreshClass = true;
        StatisticsHelper.trackDropOutReapplyClick();
        ClassJumpHelper.jumpToApplyPage(this, 3, classData.getClassId(), classData.getStudentId());
    }

    private void reapplyChangeClass() {
        needRefreshClass = true;
        StatisticsHelper.trackChangeClassReapplyClick();
        ClassJumpHelper.jumpToApplyPage(this, 1, classData.getClassId(), classData.getStudentId());
    }

    private void reapplyRestudy() {
        needRefreshClass = true;
        StatisticsHelper.trackRestudyReapplyClick();
        ClassJumpHelper.jumpToApplyPage(this, 2, classData.getClassId(), classData.getStudentId());
    }

    /**
     * 处理小程序入口按钮的显示和隐藏
     *
     * @param bdcVisible 是否显示入口按钮
     */
    private void setBdcVisible(boolean bdcVisible) {
        // When visible, the icon is shown and buttonShown set true, and the animators are built
        // once. Because startX is read at build time, the slide endpoints stay fixed at that
        // value. When not visible, the icon is just hidden.
        this.bdcVisible = bdcVisible;
        if (this.bdcVisible) {
            if ((startX != 0)) {
                bdcIcon.setAlpha(1f);
                bdcIcon.setX(startX);
                buttonShown = true;
            }
        }
        if (this.bdcVisible) {
            buttonShown = true;
            bdcIcon.setVisibility(View.VISIBLE);
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(bdcIcon, "translationX",
                    new float[]{offsetDistance + startX, startX});
                showAnimator.setDuration(300);
                showAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Each listener clears canAnimate at start and restores it at end, so the
                        // scroll listener never starts a slide on top of a running one.
                        canAnimate = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        buttonShown = true;
                        canAnimate = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(bdcIcon, "translationX",
                    new float[]{startX, startX + offsetDistance});
                hideAnimator.setDuration(300);
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        canAnimate = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A hidden icon is left at 80% alpha; the scroll listener restores full
                        // alpha before the next slide in.
                        bdcIcon.setAlpha(0.8f);

                        buttonShown = false;
                        canAnimate = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        } else {
            bdcIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshTcpSection() {
        if (CommonUtils.isNotEmpty(classData.getAgreements())) {
            updateCourseTabs(1, "tcp");
        }
    }

    @Override
    public void refreshServiceSection() {
        if (CommonUtils.isNotEmpty(classData.getServiceItems())) {
            updateCourseTabs(1, "service");
        }
    }

    @Override
    public void refreshMockSection() {
        if (classData.getMockExam() != null) {
            updateCourseTabs(1, "mock");
        } else {
            updateCourseTabs(3, "mock");
        }
    }

    @Override
    public void refreshTextbookSection() {
        if (classData.getMockCourseware() != null) {
            updateCourseTabs(2, "mock");
        }
    }

    @Override
    public void refreshBannerSection() {
        if (CommonUtils.isNotEmpty(classData.getBanners())) {
            updateCourseTabs(1, "banner");
        }
    }

    @Override
    public void showGuaTip() {
        if (classData.getExpireInfo().getGuaType() == 2) {
            if (classData.getExpireInfo().getDeadLine() != 0) {
                // 显示过期提示
                titleTipIcon.setVisibility(View.VISIBLE);
                ClickHelper.bindClick(titleTipText, this);
                ClickHelper.bindClick(titleTipIcon, this);
            }
        }
    }

    /**
     * Asks for confirmation before closing the class. Only the right button calls the presenter's
     * closeClass; both buttons dismiss the dialog.
     */
    private void showCloseStudyDialog() {
        // 关闭学习提示
        TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(true, false, Gravity.CENTER);
        dialog
            .setLeftText("取消")
            .setRightText("确认关闭")
            .setContent("关班后学习权限永久关闭")
            .setRightTextColor(R.color.cl_e1bb69)
            .setLeftClickListener(new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            })
            .setRightClickListener(new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    classData.closeClass();
                    dialog.dismiss();
                }
            })
            .show(getSupportFragmentManager(), null);
    }

    @Override
    public void finishPage() {
        finish();
    }

    private void openClassDetail() {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show("网络连接异常，请检查您的网络");
            return;
        }
        ClassJumpHelper.jumpToClassDetail(this, String.valueOf(classData.getClassBean().getClassTypeId()),
            String.valueOf(classData.getClassId()),
            String.valueOf(classData.getSkuId()));
    }

    /**
     * Builds a login-free web URL from the SKU and the pay module's app type, then opens the
     * result web screen with that URL and the SKU.
     */
    private void openQueryResultWeb() {
        String url;
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(classData.getSkuId() + "");
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        url = WapJumpUtils.getWapUrl("58", wapLoginFree);
        Intent intent = new Intent(CourseHomeActivity.this, QueryResultWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("skuId", classData.getSkuId());
        CourseHomeActivity.this.startActivity(intent);
    }

    private void openSpecialPage() {
        Intent intent = IntentHelper.createIntent(61571, null);
        startActivity(intent);
    }

    private void openClassNotice() {
        if (NetworkUtils.isConnected()) {
            ClassJumpHelper.jumpClassNotice(CourseHomeActivity.this, "" + classData.getClassId());
        } else {
            ToastHelper.show("网络连接异常，请检查您的网络");
        }
    }

    /**
     * The integral-centre helper is looked up by name through reflection and its no-argument
     * method invoked. Any failure only prints a stack trace.
     */
    private void jumpIntegralCenter() {
        try {
            Class<?> cls = Class.forName("com.evdanix.integral.helper.export.BridgingHelper");
            Method method = cls.getDeclaredMethod("jumpIntegralCenterNewActivity");
            method.invoke(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. With no network it shows a toast and ignores the action;
     * actions not listed below are ignored too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyServiceEvent myServiceEvent) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }
        switch (myServiceEvent.action) {
            case 6684688: //申请退班
                reapplyDropOut();
                break;
            case 6684704: //申请重修
                reapplyRestudy();
                break;
            case 6684705: //重修支付
                showRebuildPayPrompt();
                break;
            case 6684720: //申请切班
                reapplyChangeClass();
                break;
            case 6684736: //关闭学习
                showCloseStudyDialog();
                break;
            case 6684752:
                openClassDetail();
                break;
            case 6684784: //班级公告
                openClassNotice();
                break;
            case 6684816:
                openSpecialPage();
                break;
            case 6684928:  //查询成绩
                openQueryResultWeb();
                break;

            case 6684944:  //积分中心
                jumpIntegralCenter();
                break;
        }
    }

    /**
     * 更新列表中各板块的内容
     *
     * @param mode    - 模考板块的操作模式，1 添加，2 更新，3 删除
     * @param sectionTitle - 目标板块
     */
    private synchronized void updateCourseTabs(int mode, String sectionTitle) {
        // Row order is fixed: 0 learn, 1 banner, 2 optional mock, then service title and items,
        // then any agreement pairs. Each branch edits tabItems and sends the matching adapter
        // notification. It is synchronized so calls on this activity cannot interleave list edits.
        if (CommonUtils.isNotEmpty(tabItems)) {
            int itemCount = tabItems.size() + 1;
            switch (sectionTitle) {
                case "banner":
                    // 只更新第二项
                    CourseBannerBean bannerItem = (CourseBannerBean) tabItems.get(1);
                    bannerItem.setBanners(classData.getBanners());
                    adapter.notifyItemChanged(1);
                    break;
                case "tcp":
                    // 插入标题和内容
                    int targetIndex = tabItems.size();
                    tabItems.add(
                        new CourseTitleBean("协议"));
                    tabItems.add(classData.getAgreements());
                    adapter.notifyItemRangeInserted(targetIndex, 2);
                    adapter.notifyItemRangeChanged(targetIndex, 2);
                    anchorText4.setVisibility(View.VISIBLE);
                    break;
                case "mock":
                    // 模考板块
                    int mockPosition = 2;
                    // Index 2 holds the mock row only when it is a CourseMockBean; otherwise it is
                    // the service title.
                    boolean hasData = tabItems.get(2) instanceof CourseMockBean;
                    switch (mode) {
                        // Mode 1 replaces an existing mock row or inserts one, sending an insert
                        // notification only in the insert case. For example, [learn, banner,
                        // title, services] becomes [learn, banner, mock, title, services], so the
                        // service items move from 3 to 4.
                        case 1:
                            // 模考添加
                            if (hasData) {
                                tabItems.remove(mockPosition);
                            }
                            tabItems.add(mockPosition, new CourseMockBean(classData.getMockExam(), classData.getMockExtra()));
                            if (!hasData) {
                                adapter.notifyItemInserted(mockPosition);
                            }
                            adapter.notifyItemRangeChanged(mockPosition, itemCount - mockPosition);
                            break;
                        // Mode 2 acts only when a mock row exists, rebuilding it with the
                        // courseware record included, which is what the download-complete event
                        // relies on.
                        case 2:
                            // 更新课件信息
                            if (hasData) {
                                tabItems.remove(mockPosition);
                                tabItems.add(mockPosition, new CourseMockBean(classData.getMockExam(), classData.getMockCourseware(),
                                    classData.getMockExtra()));
                                adapter.notifyItemRangeChanged(mockPosition, itemCount - mockPosition);
                            }
                            break;
                        // Mode 3 removes an existing mock row, shifting the service title back to
                        // 2 and the items back to 3.
                        case 3:
                            // 删除模考
                            if (hasData) {
                                tabItems.remove(mockPosition);
                                adapter.notifyItemRemoved(mockPosition);
                                adapter.notifyItemRangeChanged(mockPosition, itemCount - mockPosition);
                            }
                            break;
                    }
                    break;
                case "service":
                    // 服务板块更新
                    int index = tabItems.get(2) instanceof CourseMockBean ? 4 : 3;
                    tabItems.remove(index);
                    tabItems.add(index, classData.getServiceItems());
                    adapter.notifyItemChanged(index);
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setCancelOnTouchOutside(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
