/*
 * Runs a class's special-course screen. It has a top bar with back, download and consult icons,
 * each in a white and a black copy, and a tab indicator above a pager that cannot be swiped.
 * onProgress takes a 0-1 scroll progress and blends the top bar and status bar from primaryColor
 * to whiteColor. It also uses ExpectAnim to cross-fade from the white icons to the black ones.
 * When progress lands exactly on 0 or 1, it switches the indicator between light and dark styling.
 * scrollState remembers the last end reached, so a newly selected tab's fragment is handed the
 * same state. Chapter lists set on the base class are forwarded to SpecialPagerAdapter, and
 * ILoadingView is backed by one lazily built ProgressDialog.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.ArgbEvaluator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ConsultHelper;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.util.NetworkUtils;
import com.evdanix.tool_core.callback.ILoadingView;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

public class SpecialActivity extends ClassBaseActivity implements SpecialInteraction, ILoadingView {
    private ImageView backWhiteIcon;
    private ImageView backBlackIcon;
    private ImageView downloadWhiteIcon;
    private ImageView downloadBlackIcon;
    private ImageView zxWhiteIcon;
    private ImageView zxBlackIcon;
    private RelativeLayout topLayout;
    private ExpectAnim expectAnim;
    FixedIndicatorView indicatorView;
    IndicatorViewPager indicatorHelper;
    SpecialPagerAdapter pagerAdapter;
    private ProgressDialog progressDialog;

    /**
     * Holds only 0 or 1: the last end that onProgress reached. It starts at 0, which matches the
     * white styling initIndicator applies.
     */
    private int scrollState = 0;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassResources.LayoutRes.ai_activity_special_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // With no class there is nothing to show. findView, initListener and initDataAfterView
        // repeat this null check, so none of them touch views that were never bound.
        if (classBean == null) {
            finish();
            return;
        }
        // SKU info for this class's SKU is reset first and then synced, before any view is built.
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
        AiClassFrameHelper.getInstance().syncSkuInfo(classBean.getSkuId());
    }

    @Override
    public void findView(View view, Bundle bundle) {
        if (classBean == null) {
            return;
        }
        bindViews();
        initIndicator();
        initExpectAnim();
    }

    private void bindViews() {
        backBlackIcon = (ImageView) FBIA(AiClassResources.IdRes2.iv_back_black);
        backWhiteIcon = (ImageView) FBIA(AiClassResources.IdRes2.iv_back_white);
        downloadBlackIcon = (ImageView) FBIA(AiClassResources.IdRes2.iv_download_black);
        downloadWhiteIcon = (ImageView) FBIA(AiClassResources.IdRes2.iv_download_white);
        zxBlackIcon = (ImageView) FBIA(AiClassResources.IdRes2.iv_zx_black);
        zxWhiteIcon = (ImageView) FBIA(AiClassResources.IdRes2.iv_zx_white);
        topLayout = (RelativeLayout) FBIA(AiClassResources.IdRes2.rl_top_layout);
        // The consult icons stay visible only when hasService is 1, the same condition
        // initExpectAnim uses before giving them animation expectations.
        if (classBean.getHasService() != 1) {
            zxBlackIcon.setVisibility(View.GONE);
            zxWhiteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        if (classBean == null) {
            return;
        }
        ClickHelper.bindClick(backBlackIcon, this);
        ClickHelper.bindClick(backWhiteIcon, this);
        ClickHelper.bindClick(downloadBlackIcon, this);
        ClickHelper.bindClick(downloadWhiteIcon, this);
        ClickHelper.bindClick(zxBlackIcon, this);
        ClickHelper.bindClick(zxWhiteIcon, this);
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        if (classBean == null) {
            return;
        }
        //该类型班级不显示下载按钮
        if (InterviewTagHelper.getInterviewTag(classBean) == 1) {
            // The download icons can still be hidden later through setTopIconsVisibility, for
            // example by the course fragment for share-locked classes.
            downloadWhiteIcon.setVisibility(View.GONE);
            downloadBlackIcon.setVisibility(View.GONE);
        } else {
            downloadWhiteIcon.setVisibility(View.VISIBLE);
            downloadBlackIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both colour copies of each icon map to the same action, because during a partial
        // cross-fade either copy may be the one under the finger.
        if (id == AiClassResources.IdRes2.iv_back_black || id == AiClassResources.IdRes2.iv_back_white) {
            finish();
        } else if (id == AiClassResources.IdRes2.iv_download_black || id == AiClassResources.IdRes2.iv_download_white) {
            goToOfflineCache();
        } else if (id == AiClassResources.IdRes2.iv_zx_black || id == AiClassResources.IdRes2.iv_zx_white) {
            openConsult();
        }
    }

    private void initExpectAnim() {
        // At percent 0 the white icons are shown and the black ones hidden; at percent 1 this is
        // reversed. onProgress drives the percent in between.
        expectAnim = new ExpectAnim()
                .expect(backWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(backBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                .expect(downloadWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(downloadBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
        //判断是否开通教务服务
        if (classBean.getHasService() == 1) {
            // The consult pair gets the same white-to-black expectations, but only when the class
            // has the service; otherwise bindViews has already hidden both icons.
            expectAnim.expect(zxWhiteIcon)
                    .toBe(Expectations.visible(), Expectations.invisible())
                    .expect(zxBlackIcon)
                    .toBe(Expectations.invisible(), Expectations.visible());
        }
    }

    private void initIndicator() {
        indicatorView = (FixedIndicatorView) FBIA(AiClassResources.IdRes2.view_indicator);

        SViewPager viewPager = (SViewPager) FBIA(AiClassResources.IdRes2.viewPager);

        // Selected and unselected tabs use the same white, so they differ only by size (19.5
        // against 15) and by the bold typeface set in the page-change listener.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                        .setColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff),
                                CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff))
                        .setSize(19.5f, 15)
        );
        LayoutBar indicatorStyle = new LayoutBar(this,
                AiClassResources.LayoutRes.ai_view_tab_bottom_layout,
                ScrollBar.Gravity.BOTTOM_FLOAT);
        // Up to three pages on each side of the current one are kept alive. Swiping is turned off,
        // so pages change only through the indicator.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(indicatorStyle);

        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new SpecialPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);

        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int pre, int select) {
                // pre is checked because it may be negative when there is no previously selected
                // tab to un-bold.
                if (pre >= 0) {
                    ((TextView) indicatorHelper.getIndicatorView().getItemView(pre)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) indicatorHelper.getIndicatorView().getItemView(select)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                try {
                    // The newly selected fragment gets the remembered scroll state so its styling
                    // matches the header. Any exception from the lookup or the call is swallowed,
                    // so the tab switch still finishes.
                    pagerAdapter.getFragment(select).setScrollState(scrollState);
                } catch (Exception e)  {
                    // ignore
                }
            }
        });
        ((TextView) indicatorHelper.getIndicatorView().getItemView(viewPager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void setChapterList(List<ChapterBean> list) {
        super.setChapterList(list);
        // pagerAdapter stays null when findView returned early without a class, so chapters are
        // then only kept by the base class.
        if (pagerAdapter != null) {
            pagerAdapter.setChapters(list);
        }
    }

    /**
     * @param progress 0-1
     */
    @Override
    public void onProgress(float progress) {
        // Only the exact ends change scrollState. Example: progress moving from 0 to 0.5 leaves
        // the state at 0 and the dark styling off, while the colours below blend halfway; reaching
        // 1 sets the state to 1 and switches the indicator to dark.
        if (progress == 0) {
            if (progress != scrollState) {
                scrollState = 0;
                updateIndicatorStyle();
            }
        } else if (progress == 1) {
            if (progress != scrollState) {
                scrollState = 1;
                updateIndicatorStyle();
            }
        }
        // ArgbEvaluator gives primaryColor at 0 and whiteColor at 1. The status bar gets the same
        // blended colour with dark font, so it stays in step with the top bar.
        topLayout.setBackgroundColor((int) new ArgbEvaluator().evaluate(progress, primaryColor, whiteColor));
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(((int) new ArgbEvaluator().evaluate(progress, primaryColor, whiteColor)))
                .init();
        expectAnim.setPercent(progress);
    }

    /**
     * Each call builds a fresh transition listener, because the text colour is fixed when the
     * listener is created.
     */
    private void updateIndicatorStyle() {
        if (indicatorView == null) {
            return;
        }
        // State 0 means white text with the white bottom bar; state 1 means dark text with the
        // black bottom bar. requestLayout then makes the indicator redraw with the new colours.
        if (scrollState == 0) {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff),
                            CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(AiClassResources.DrawableRes.ai_tab_bottom_shape);
        } else {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_13110f),
                            CommonUtils.getColor(AiClassResources.ColorRes.cl_13110f))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(AiClassResources.DrawableRes.ai_tab_bottom_shape_black);
        }

        indicatorView.requestLayout();
    }

    private void openConsult() {
        // Consulting is refused offline with a toast. hasService is checked again here even though
        // bindViews already hides the icons when the service is not open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(getString(AiClassResources.StringRes.ai_str_duia_d_net_error_tip));
            return;
        }
        if (classBean.getHasService() == 1) {
            ConsultHelper.startConsult(this, 15855875, classBean.getSkuId(), this, "" + classBean.getClassScheduleId());
        } else {
            ToastHelper.show("暂未开通教务服务");
        }
    }

    @Override
    public void setTopIconsVisibility(int visibility) {
        // This can be called before bindViews has run, so both icons are null-checked; the consult
        // and back icons are not affected.
        if (downloadBlackIcon != null && downloadWhiteIcon != null) {
            downloadWhiteIcon.setVisibility(visibility);
            downloadBlackIcon.setVisibility(visibility);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused on later calls. It can be cancelled by touching
        // outside it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setCancelOnTouchOutside(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
