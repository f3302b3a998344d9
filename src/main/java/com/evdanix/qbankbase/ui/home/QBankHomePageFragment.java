/*
 * Builds the question-bank home screen: two child statistics pages at the top, a list of practice
 * modules, and an entry bar leading to the wrong-question, favourites and test-record screens. A
 * HomePresenter created in onCreateView drives the screen through the HomeContract.View callbacks:
 * module data, the no-network state, finishing a refresh, the top-page widths and the scroll
 * guide. On each resume the fragment either runs a full presenter start or only reloads
 * statistics, depending on a per-class timestamp that is reset to zero on creation and on
 * destruction. EventBus messages received between onStart and onStop can also force a full reload.
 * Launches that need a signed-in user go through startActivity(Intent, boolean), which shows a
 * login prompt instead when the user id is 0.
 */
package com.evdanix.qbankbase.ui.home;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.util.PrefsUtils;
import com.evdanix.util.DensityUtil2;
import com.evdanix.framework.config.AppConfig;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.constants.QbankConstants;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.data.SkinManager;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.home.contract.HomeContract;
import com.evdanix.qbankbase.ui.home.presenter.HomePresenter;
import com.evdanix.qbankbase.ui.qbanklist.QbankChapterTestActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPointActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankRealQuestionsActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.qbankbase.view.ErrorSubjectView;
import com.evdanix.qbankbase.view.MessageDialog;
import com.evdanix.qbankbase.view.QBankHomeTopViewPager;
import com.evdanix.qbankbase.view.guide.GuideBuilder;
import com.evdanix.qbankbase.view.guide.GuideHelper;
import com.evdanix.qbankbase.view.guide.GuideOverlayView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QBankHomePageFragment extends QbankBaseFragment implements View.OnClickListener, HomeContract.View {

    /**
     * Minimum gap in milliseconds between full reloads on resume, because onResume compares it
     * with a difference of System.currentTimeMillis values. 10000 is therefore ten seconds.
     */
    public static int RESUME_REQUEST_SPACE = 10000;

    private RecyclerView mHomePageModuleRv;
    private ModuleAdapter mHomePageModuleAdapter;
    private ImageView mQbankHomePageChangeTopPageIv;
    private ImageView mQbankHomePageChangeThemeIv;
    private LinearLayout mQbankHomePageContentLl;
    private SimpleDraweeView mQbankHomePageNoNetIv;

    /**
     * Child pages hosted in the two top frames. After recreation they are looked up by tag rather
     * than built again.
     */
    private Fragment mDayAndScoreFragment;
    private Fragment mQuestionNumAndCorrectRateFragment;
    private FrameLayout mDayAndScoreFl;
    private FrameLayout mQuestionNumAndCorrectRateFl;

    /**
     * Tags under which the child pages are added. restoreInstanceState finds them again by these
     * tags.
     */
    static String DAY_AND_SCORE_FRAGMENT_TAG = "DAY_AND_SCORE_FRAGMENT_TAG";
    static String QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG = "QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG";

    private HomeContract.Presenter mPresenter;
    private MessageDialog mMessageDialog;
    private View mHomePageTopPageLineV;
    private View view;

    private Animator mSpruceAnimator;
    private LinearLayout mQbankHomeEntryWrongLl;
    private LinearLayout mQbankHomeEntryCollectLl;
    private LinearLayout mQbankHomeEntryRecordLl;
    private LinearLayout mQbankHomeEntryBar;
    /**
     * Defaults to true. It is overwritten only when arguments exist, so a fragment created without
     * arguments shows the entry bar.
     */
    private boolean isNeedEntryBar = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(QbankResources.Layout.fragment_qbank_home_page, container, false);
        // This must run before initView, because initFragment adds a child page only when its
        // field is still null. Without the restore, a recreated fragment would add a second copy
        // of each child page.
        restoreInstanceState(savedInstanceState);
        initView(view);
        initListener();

        // The presenter is created last, after every view it may touch through the contract
        // methods has been looked up.
        mPresenter = new HomePresenter(this, mContext, this);

        return view;
    }

    private void initView(View view) {
        mHomePageModuleRv = (RecyclerView) view.findViewById(QbankResources.Id.qbank_home_page_module_rv);
        mQbankHomePageChangeTopPageIv = (ImageView) view.findViewById(QbankResources.Id.qbank_home_page_change_top_page_iv);
        mQbankHomePageChangeThemeIv = (ImageView) view.findViewById(QbankResources.Id.qbank_home_page_change_theme_iv);
        mQbankHomePageContentLl = (LinearLayout) view.findViewById(QbankResources.Id.qbank_home_page_content_ll);
        mQbankHomePageNoNetIv = (SimpleDraweeView) view.findViewById(QbankResources.Id.qbank_home_page_no_net_iv);
        mDayAndScoreFl = (FrameLayout) view.findViewById(QbankResources.Id.qbank_home_page_day_and_score_fl);
        mQuestionNumAndCorrectRateFl = (FrameLayout) view.findViewById(QbankResources.Id.qbank_home_page_question_num_and_correct_rate_fl);
        mHomePageTopPageLineV = view.findViewById(QbankResources.Id.qbank_home_page_top_page_line_v);
        mQbankHomeEntryWrongLl = (LinearLayout) view.findViewById(QbankResources.Id.qbank_home_entry_wrong_ll);
        mQbankHomeEntryCollectLl = (LinearLayout) view.findViewById(QbankResources.Id.qbank_home_entry_collect_ll);
        mQbankHomeEntryRecordLl = (LinearLayout) view.findViewById(QbankResources.Id.qbank_home_entry_record_ll);
        mQbankHomeEntryBar = (LinearLayout) view.findViewById(QbankResources.Id.qbank_home_entry_bar);
        // Skin type 0 gets the sun icon and any other value gets the night icon. onClick uses the
        // same test after toggling.
        if (SkinManager.getInstance(mContext).getSkinType() == 0) {
            mQbankHomePageChangeThemeIv.setImageResource(QbankResources.Drawable.qbank_home_page_theme_sun);
        } else {
            mQbankHomePageChangeThemeIv.setImageResource(QbankResources.Drawable.qbank_home_page_theme_night);
        }
        if (getArguments() != null) {
            isNeedEntryBar = getArguments().getBoolean("QBANK_HOME_NEED_ENTRY_BAR", true);
        }
        if (isNeedEntryBar) {
            mQbankHomeEntryBar.setVisibility(View.VISIBLE);
        } else {
            mQbankHomeEntryBar.setVisibility(View.GONE);
        }
        mHomePageModuleRv.setFocusable(false);
        // A plain LinearLayoutManager. The override only delegates to the superclass.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
            }
        };
        mHomePageModuleRv.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not scroll on its own inside the
        // enclosing layout, and it is not focusable, so it does not take initial focus.
        mHomePageModuleRv.setNestedScrollingEnabled(false);

        initFragment();
        //初始化刷新时间点
        QbankUtils.saveTimestamp(mContext, getClass().getSimpleName(), 0L);
    }

    /**
     * 根据保存的状态初始化Fragment
     */
    private void initFragment() {
        // The two top frames are widened first, so both pages start in the two-page layout before
        // any hideTopPage2 call.
        showAllTopPage();

        // Both pages are added in one transaction on the child fragment manager and then shown. On
        // a restored fragment nothing is added, and the existing instances are only shown.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mQuestionNumAndCorrectRateFragment == null) {
            mQuestionNumAndCorrectRateFragment = new QBankHomeQuestionNumAndCorrectRatePageFragment();
            transaction.add(QbankResources.Id.qbank_home_page_question_num_and_correct_rate_fl, mQuestionNumAndCorrectRateFragment, QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG);
        }
        if (mDayAndScoreFragment == null) {
            mDayAndScoreFragment = new QBankHomeDayAndScorePageFragment();
            transaction.add(QbankResources.Id.qbank_home_page_day_and_score_fl, mDayAndScoreFragment, DAY_AND_SCORE_FRAGMENT_TAG);
        }
        transaction
                .show(mQuestionNumAndCorrectRateFragment)
                .show(mDayAndScoreFragment)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: if the stored time was written 4000 ms ago, 4000 is not above 10000, so only
        // statistics reload. If nothing has been stored since initView, the stored time is 0 and
        // the full start runs.
        if (System.currentTimeMillis() - QbankUtils.getSavedTime(mContext, getClass().getSimpleName()) > RESUME_REQUEST_SPACE) {
            mPresenter.start();
        } else {
            mPresenter.loadStatistics();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so onSubjectChange receives messages only
        // while the fragment is started. Messages posted while it is stopped are not delivered to
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initListener() {
        RxView.clicks(mQbankHomePageChangeTopPageIv)
                .compose(bindToLifecycle())
                .throttleFirst(QBankHomeTopViewPager.SCROLL_DURATION, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                    }
                });
        // One handler, onClick, serves the theme icon and the three entry-bar items. It tells them
        // apart by view id.
        mQbankHomePageChangeThemeIv.setOnClickListener(this);
        mQbankHomeEntryWrongLl.setOnClickListener(this);
        mQbankHomeEntryCollectLl.setOnClickListener(this);
        mQbankHomeEntryRecordLl.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The two tracing calls bracket the handling. The exit call runs after every branch,
        // including clicks whose id matches none of them.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();

        if (i == QbankResources.Id.qbank_home_page_change_theme_iv) {
            // After the skin type is toggled, Fresco's memory caches are cleared. Below Lollipop
            // the resource drawable cache is cleared as well, so images are loaded again for the
            // new skin rather than reused from the cache.
            SkinManager.getInstance(mContext).toggleSkinType();
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                QbankUtils.clearDrawableCache(getResources());
            }
            // The icon and toast are chosen from the skin type after the toggle: type 0 shows the
            // sun icon with the night-off message, and any other type shows the night icon with
            // the night-on message.
            if (SkinManager.getInstance(mContext).getSkinType() == 0) {
                mQbankHomePageChangeThemeIv.setImageResource(QbankResources.Drawable.qbank_home_page_theme_sun);
                showToast(mContext.getString(QbankResources.QbankStrings.qbank_close_night_message));
            } else {
                mQbankHomePageChangeThemeIv.setImageResource(QbankResources.Drawable.qbank_home_page_theme_night);
                showToast(mContext.getString(QbankResources.QbankStrings.qbank_open_night_message));
            }
        } else if (i == QbankResources.Id.qbank_home_entry_wrong_ll) {
            // All three entry-bar screens pass true, so a user id of 0 gets the login prompt
            // instead of the screen.
            startActivity(new Intent(mContext, QbankErrorListActivity.class), true);
        } else if (i == QbankResources.Id.qbank_home_entry_collect_ll) {
            startActivity(new Intent(mContext, QbankCollectListActivity.class), true);
        } else if (i == QbankResources.Id.qbank_home_entry_record_ll) {
            startActivity(new Intent(mContext, QbankTestRecordActivity.class), true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //接受产品切换产品的消息Code
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        // Only subject-change and home-refresh codes trigger a full start. Other EventMsg codes
        // are ignored here.
        if (msg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE || msg.eventCode == EventMsg.HOME_REFRESH_MSG_CODE) {
            mPresenter.start();
        }
    }

    @Override
    public void setModules(List<Subject.Module> modules) {
        // The adapter is created on the first call and reused afterwards. Later calls replace its
        // data through setNewData instead of attaching a new adapter.
        if (mHomePageModuleAdapter == null) {
            mHomePageModuleAdapter = new ModuleAdapter(modules);
            mHomePageModuleRv.setAdapter(mHomePageModuleAdapter);
        } else {
            mHomePageModuleAdapter.setNewData(modules);
        }
    }

    public LifecycleProvider getLifecycleProvider() {
        return this;
    }

    @Override
    public void showNoNet() {
        // The no-network image and the content block are toggled as a pair, so only one of them is
        // visible at a time.
        mQbankHomePageNoNetIv.setVisibility(View.VISIBLE);
        mQbankHomePageContentLl.setVisibility(View.GONE);
    }

    @Override
    public void hideNoNet() {
        mQbankHomePageNoNetIv.setVisibility(View.GONE);
        mQbankHomePageContentLl.setVisibility(View.VISIBLE);
    }

    public void showNeedVipDialog() {
        // A new dialog is built on every call and stored in the field. The button listener
        // dismisses whichever dialog the field holds when it is clicked.
        mMessageDialog = new MessageDialog(mContext);
        mMessageDialog.setMessage(mContext.getString(QbankResources.QbankStrings.qbank_home_page_no_vip));
        mMessageDialog.setPositiveButton("点击咨询", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                mMessageDialog.dismiss();
                QbankUtils.sendZiXunBroadcast(mContext);
            }
        });
        mMessageDialog.setCancelable(true);
        mMessageDialog.show();

    }

    public void showNeedLoginDialog() {
        // Login-required launches reach this from startActivity(Intent, boolean) when the user id
        // is 0.
        QbankUtils.showLoadingDialog(mContext);
    }

    @Override
    public void finishRefresh() {
        // If neither the parent fragment nor the host activity implements FinishRefreshCallback,
        // the call does nothing.
        FinishRefreshCallback helper = getHelper();
        if (helper != null) {
            helper.finishRefresh();
        }
    }

    @Override
    public void showAllTopPage() {
        ViewGroup.LayoutParams qp = mQuestionNumAndCorrectRateFl.getLayoutParams();
        ViewGroup.LayoutParams dp = mDayAndScoreFl.getLayoutParams();
        // Integer division happens before the multiplication. Example: a 1080 px screen gives 1080
        // / 7 = 154, then 154 * 6 = 924. Both frames get this width and the divider is shown.
        qp.width = DensityUtil2.getScreenWidth(mContext) / 7 * 6;
        dp.width = DensityUtil2.getScreenWidth(mContext) / 7 * 6;
        mQuestionNumAndCorrectRateFl.setLayoutParams(qp);
        mDayAndScoreFl.setLayoutParams(dp);
        mHomePageTopPageLineV.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTopPage2() {
        ViewGroup.LayoutParams qp = mQuestionNumAndCorrectRateFl.getLayoutParams();
        ViewGroup.LayoutParams dp = mDayAndScoreFl.getLayoutParams();
        // The question-count frame takes the whole screen width and the day-and-score frame is
        // collapsed to width 0. This hides the second page and its divider line without removing
        // the fragment.
        qp.width = DensityUtil2.getScreenWidth(mContext);
        dp.width = 0;
        mQuestionNumAndCorrectRateFl.setLayoutParams(qp);
        mDayAndScoreFl.setLayoutParams(dp);
        mHomePageTopPageLineV.setVisibility(View.GONE);
    }

    @Override
    public void showLeftScrollGuide() {
        GuideBuilder builder = new GuideBuilder();
        // The highlight targets the set-target-score view by id, so that view must be present in
        // the window when the guide is shown.
        builder.setTargetViewId(QbankResources.Id.qbank_home_page_set_target_score_ll)
                .setAlpha(150)
                .setHighlightCorner(20)
                .setOverlayTarget(false)
                .setHighlightPaddingRight(5)
                .setHighlightPaddingBottom(10)
                .setHighlightPaddingTop(5)
                .setHighlightPadding(0)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
                // The presenter records that the guide has been shown as soon as it appears.
                mPresenter.saveLeftScrollGuideShown();
            }

            @Override
            public void onDismiss() {
                //置空该对象
                guide = null;
            }
        });
        GuideOverlayView overlay = new GuideOverlayView();
        overlay.setLayoutId(QbankResources.Layout.qbank_guide_home_left_scroll);
        overlay.setAnchor(1);
        overlay.setFitPosition(16);
        overlay.setXOffset(0);
        overlay.setYOffset(0);
        builder.addComponent(overlay);
        // The guide is stored in the field before it is shown, so the dismiss listener can clear
        // it later.
        guide = builder.createGuide();
        guide.setCheckLocationInWindow(true);
        guide.show(mActivity);
    }

    public interface FinishRefreshCallback {
        void finishRefresh();
    }

    /**
     * The parent fragment is checked before the host activity, so a parent that implements the
     * callback wins. Any exception during the lookup is printed and turns into null.
     */
    private FinishRefreshCallback getHelper() {
        try {
            FinishRefreshCallback helper = null;
            if (getParentFragment() instanceof FinishRefreshCallback) {
                helper = (FinishRefreshCallback) getParentFragment();
            } else if (getActivity() instanceof FinishRefreshCallback) {
                helper = (FinishRefreshCallback) getActivity();
            }
            return helper;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private GuideHelper guide;

    /**
     * When isNeedLogin is true, a user id of 0 means no signed-in user: the login prompt is shown
     * and the intent is dropped. When it is false, the intent always launches.
     */
    public void startActivity(Intent intent, boolean isNeedLogin) {
        if (isNeedLogin) {
            if (UserManager.getUserId() == 0) {
                showNeedLoginDialog();
            } else {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * 恢复状态
     *
     * @param savedInstanceState 保存状态的Bundle
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        // A null bundle means a fresh creation, so the fields stay null and initFragment creates
        // new pages.
        if (savedInstanceState != null) {
            mDayAndScoreFragment = getChildFragmentManager().findFragmentByTag(DAY_AND_SCORE_FRAGMENT_TAG);
            mQuestionNumAndCorrectRateFragment = getChildFragmentManager().findFragmentByTag(QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //初始化刷新时间点
        QbankUtils.saveTimestamp(mContext, getClass().getSimpleName(), 0L);
    }

    /**
     * 模块列表适配器
     */
    class ModuleAdapter extends BaseQuickAdapter<Subject.Module, BaseViewHolder> {

        /**
         * All three arrays have six entries and are indexed by layout position modulo their
         * length. Rows past the sixth reuse the styles in order, for example position 7 gives
         * index 1.
         */
        private int[] rankTopBgRes = {
                QbankResources.Drawable.qbank_home_page_module_no1_top,
                QbankResources.Drawable.qbank_home_page_module_no2_top,
                QbankResources.Drawable.qbank_home_page_module_no3_top,
                QbankResources.Drawable.qbank_home_page_module_no4_top,
                QbankResources.Drawable.qbank_home_page_module_no5_top,
                QbankResources.Drawable.qbank_home_page_module_no6_top,};
        private int[] rankBgRes = {
                QbankResources.Drawable.qbank_home_page_module_no1,
                QbankResources.Drawable.qbank_home_page_module_no2,
                QbankResources.Drawable.qbank_home_page_module_no3,
                QbankResources.Drawable.qbank_home_page_module_no4,
                QbankResources.Drawable.qbank_home_page_module_no5,
                QbankResources.Drawable.qbank_home_page_module_no6,};

        private int[] drawerColors = {
                QbankResources.Color.qbank_color29,
                QbankResources.Color.qbank_color30,
                QbankResources.Color.qbank_color31,
                QbankResources.Color.qbank_color32,
                QbankResources.Color.qbank_color33,
                QbankResources.Color.qbank_color49};

        public ModuleAdapter(@Nullable List<Subject.Module> data) {
            super(QbankResources.Layout.item_home_page_module, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Subject.Module item) {
            // These lookups use the layout position, not the module id, so the style follows the
            // row's place in the list whatever module sits there.
            helper.setImageResource(QbankResources.Id.qbank_home_page_module_numtop_iv , rankTopBgRes[helper.getLayoutPosition() % rankTopBgRes.length]);
            helper.setImageResource(QbankResources.Id.qbank_home_page_module_num_iv , rankBgRes[helper.getLayoutPosition() % rankBgRes.length]);
            helper.setBackgroundRes(QbankResources.Id.qbank_home_page_module_drawer_rl, drawerColors[helper.getLayoutPosition() % drawerColors.length]);
            helper.setText(QbankResources.Id.qbank_home_page_module_title_tv, getModuleTitle(item.getModuleId()));
            helper.setText(QbankResources.Id.qbank_home_page_module_subtitle_tv, getModuleSubtitle(item.getModuleId()));
            final int wrongNum = item.getWrongNum();
            final int cachedWrongNum = getCachedWrongNum(item.getModuleId());
            // Counts below 99 show exactly. At 99 or more the text is fixed at "99" and the plus
            // image is shown; for example, 150 displays as "99" with the plus.
            if (wrongNum < 99) {
                helper.setText(QbankResources.Id.qbank_home_page_module_wrong_num_tv , String.valueOf(wrongNum));
                helper.setVisible(QbankResources.Id.qbank_home_page_module_wrong_num_plus_iv , false);
            } else {
                helper.setVisible(QbankResources.Id.qbank_home_page_module_wrong_num_plus_iv , true);
                helper.setText(QbankResources.Id.qbank_home_page_module_wrong_num_tv , "99");
            }
            final ErrorSubjectView view = (ErrorSubjectView) helper.getView(QbankResources.Id.qbank_home_page_module_item_esv);
            // Swiping to the drawer is disabled for: no signed-in user (id 0), modules 11 and 14
            // without VIP access, module 12 in every case, or the global errorSwipeEnabled flag
            // being off.
            if (UserManager.getUserId() == 0
                    || ((!UserManager.isVipAccessible() && (item.getModuleId() == 11 || item.getModuleId() == 14)))
                    || (item.getModuleId() == 12)
                    || (!AppConfig.errorSwipeEnabled)
                    ) {
                view.setSwipeEnable(false);
            } else {
                view.setSwipeEnable(true);
            }
            // Recycled holders may come from an expanded row, so each bind resets the drawer to
            // closed before the icon state is decided.
            view.setExpanded(false);
            // -1 is the default returned by getCachedWrongNum when nothing is stored. The first
            // bind for a module stores the current count and shows the normal arrow.
            if (cachedWrongNum == -1) {
                helper.setImageResource(QbankResources.Id.qbank_home_page_module_next_iv, QbankResources.Drawable.qbank_home_page_module_next);
                //缓存值为空，此次缓存数值
                saveWrongNum(item.getModuleId(), wrongNum);
            } else if (wrongNum != cachedWrongNum && view.isSwipeEnable()) {
                // Only rows with swipe enabled compare counts. A smaller count is stored at once,
                // for example cached 5 and now 3 stores 3. A larger count, for example cached 5
                // and now 8, shows the prompt icon and leaves 5 stored until the drawer is opened.
                if (wrongNum < cachedWrongNum) {
                    helper.setImageResource(QbankResources.Id.qbank_home_page_module_next_iv, QbankResources.Drawable.qbank_home_page_module_next);
                    saveWrongNum(item.getModuleId(), wrongNum);
                } else {
                    helper.setImageResource(QbankResources.Id.qbank_home_page_module_next_iv, QbankResources.Drawable.qbank_home_page_module_please_open);
                }
            } else {
                // This covers an equal count, or a row whose swipe is disabled. In either case the
                // normal arrow shows and the cache is left unchanged.
                helper.setImageResource(QbankResources.Id.qbank_home_page_module_next_iv, QbankResources.Drawable.qbank_home_page_module_next);
            }
            ConstraintLayout itemLayout = (ConstraintLayout) helper.getView(QbankResources.Id.qbank_home_page_module_item_cl);
            RelativeLayout drawerLayout = (RelativeLayout) helper.getView(QbankResources.Id.qbank_home_page_module_drawer_rl);
            // The listener is replaced on every bind, so it always refers to the current item and
            // count.
            view.setOnExpandListener(new ErrorSubjectView.OnExpandListener() {
                @Override
                public void onExpand() {
                    //展开时缓存数值
                    if (wrongNum != getCachedWrongNum(item.getModuleId())) {
                        saveWrongNum(item.getModuleId(), wrongNum);
                        helper.setImageResource(QbankResources.Id.qbank_home_page_module_next_iv, QbankResources.Drawable.qbank_home_page_module_next);
                    }
                }
            });
            // Both click streams keep only the first click in each one-second window and handle it
            // on the main thread. A fresh subscription is made each time the row is bound.
            RxView.clicks(itemLayout)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            onModuleClick(item.getModuleId());
                        }
                    });
            RxView.clicks(drawerLayout)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            onErrorEntryClick(item.getModuleId());
                            // The drawer is collapsed after the error list is launched, so the row
                            // is closed again when the user comes back.
                            view.collapse();
                        }
                    });
        }

        private int getCachedWrongNum(int moduleId) {
            // The key joins the subject code, the module id and "_WRONG_NUM". Each subject
            // therefore keeps its own counts, so switching subjects does not compare against
            // another subject's cache.
            return PrefsUtils.getInt(mContext, String.valueOf(UserManager.getVersionInfo().getSubjectCode()) + String.valueOf(moduleId) + "_WRONG_NUM", -1);
        }

        private void saveWrongNum(int moduleId, int wrongNum) {
            PrefsUtils.putInt(mContext, String.valueOf(UserManager.getVersionInfo().getSubjectCode()) + String.valueOf(moduleId) + "_WRONG_NUM", wrongNum);
        }

        /**
         * Ids 10 to 15 each map to a fixed title. Any other id gets an empty string, and
         * getModuleSubtitle follows the same rule.
         */
        private String getModuleTitle(int moduleId) {
            if (moduleId == 10) {
                return "章节测试卷";
            } else if (moduleId == 11) {
                return "历年真题卷";
            } else if (moduleId == 12) {
                return "直播课作业";
            } else if (moduleId == 13) {
                return "专项练习卷";
            } else if (moduleId == 14) {
                return "内部押题卷";
            } else if (moduleId == 15) {
                return "考点练习卷";
            }
            return "";
        }

        private String getModuleSubtitle(int moduleId) {
            if (moduleId == 10) {
                return "阶段性测试，逐步提高，步步为营";
            } else if (moduleId == 11) {
                return "综合性摸底、查缺补漏、满满信心";
            } else if (moduleId == 12) {
                return "综合性摸底、查缺补漏、满满信心";
            } else if (moduleId == 13) {
                return "颗粒度测试，以练为学，个个击破";
            } else if (moduleId == 14) {
                return "综合性摸底、查缺补漏、满满信心";
            } else if (moduleId == 15) {
                return "颗粒度测试，以练为学，个个击破";
            }
            return "";
        }

        /**
         * Unknown ids do nothing. Every known id except 12 goes through the login-checked
         * startActivity, and each launch sends a usage event.
         */
        private void onModuleClick(int moduleId) {
            if (moduleId == 10) {
                Intent intent = new Intent(mContext, QbankChapterTestActivity.class);
                startActivity(intent, true);
                MobclickAgent.onEvent(mContext, "qbank_home_chapter_test");
            } else if (moduleId == 11) {
                // Both a VIP user and a signed-out user pass this check. The signed-out user then
                // gets the login prompt from startActivity, so only a signed-in user without VIP
                // access sees the VIP dialog.
                if (UserManager.isVipAccessible() || UserManager.getUserId() == 0) {
                    Intent intent = new Intent(mContext, QbankRealQuestionsActivity.class);
                    intent.putExtra("QBANK_PAPERTYPE", QbankConstants.PaperType.getRealType());
                    startActivity(intent, true);
                    MobclickAgent.onEvent(mContext, "qbank_home_real_questions");
                } else {
                    showNeedVipDialog();
                }
            } else if (moduleId == 12) {
                // Module 12 opens no screen from here. It posts GO_HOMEWORK_MSG_CODE and finishes
                // the host activity, with no login check.
                EventMsg msg = new EventMsg<>();
                msg.eventCode = EventMsg.GO_HOMEWORK_MSG_CODE;
                EventBus.getDefault().post(msg);
                mActivity.finish();
                MobclickAgent.onEvent(mContext, "qbank_home_homework");
            } else if (moduleId == 13) {
                Intent intent = new Intent(mContext, QbankSpecialPracticeActivity.class);
                startActivity(intent, true);
                MobclickAgent.onEvent(mContext, "qbank_home_special_practice");
            } else if (moduleId == 14) {
                // This uses the same gate as module 11 but opens the real-questions screen with
                // the simulate paper type.
                if (UserManager.isVipAccessible() || UserManager.getUserId() == 0) {
                    Intent intent = new Intent(mContext, QbankRealQuestionsActivity.class);
                    intent.putExtra("QBANK_PAPERTYPE", QbankConstants.PaperType.getSimulateType());
                    startActivity(intent, true);
                    MobclickAgent.onEvent(mContext, "qbank_home_simulate_questions");
                } else {
                    showNeedVipDialog();
                }
            } else if (moduleId == 15) {
                Intent intent = new Intent(mContext, QbankExamPointActivity.class);
                startActivity(intent, true);
                MobclickAgent.onEvent(mContext, "qbank_home_exam_point");
            }
        }

        /**
         * The paper type is sent as a string extra chosen by module id. For an unknown id no extra
         * is set, but the error list is still launched with the login check.
         */
        private void onErrorEntryClick(int moduleId) {
            Intent intent = new Intent(mContext, QbankErrorListActivity.class);
            if (moduleId == 10) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE", String.valueOf(QbankConstants.PaperType.getChapterType()));
                MobclickAgent.onEvent(mContext, "qbank_home_chapter_error_list");
            } else if (moduleId == 11) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE", String.valueOf(QbankConstants.PaperType.getRealType()));
                MobclickAgent.onEvent(mContext, "qbank_home_real_error_list");
            } else if (moduleId == 12) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE", String.valueOf(QbankConstants.PaperType.getHomeworkType()));
                MobclickAgent.onEvent(mContext, "qbank_home_homework_error_list");
            } else if (moduleId == 13) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE", String.valueOf(QbankConstants.PaperType.getSpecialPracticeType()));
                MobclickAgent.onEvent(mContext, "qbank_home_special_error_list");
            } else if (moduleId == 14) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE", String.valueOf(QbankConstants.PaperType.getSimulateType()));
                MobclickAgent.onEvent(mContext, "qbank_home_simulate_error_list");
            } else if (moduleId == 15) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE", String.valueOf(QbankConstants.PaperType.getExamPointType()));
                MobclickAgent.onEvent(mContext, "qbank_home_point_error_list");
            }
            startActivity(intent, true);
        }
    }
}
