/*
 * Hosts a ViewPager of answer-related fragments with a row of tab TextViews above it, and keeps
 * the highlighted tab in step with the current page whether the user swipes or taps a tab.
 * SlidePresenter is set up from four intent ints and drives the screen through the
 * SlideContract.View methods. Fragments reach the paper mode, state, source and current Title
 * through the SlideHost getters, and every one of those getters delegates to the presenter. The
 * submit button posts an EventAnswerResult and closes the screen. Pausing saves the paper through
 * PaperDataManager.
 */
package com.evdanix.qbankbase.ui.slide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.slide.contract.SlideContract;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;
import com.evdanix.qbankbase.ui.slide.presenter.SlidePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料、分录、简答、匹配题的作答页：上方是“答题 / 解题思路 / 评价 / 解析”几个页签，左右滑动切换。
 * 参数 QBANK_TITLE_INDEX、QBANK_PAPER_MODE、QBANK_PAPER_STATE、QBANK_PAPER_SOURCE。
 */
public class QBankSlideActivity extends QbankBaseActivity implements SlideContract.View, QbankSlideBaseFragment.SlideHost {

    /**
     * Created in onCreate; the SlideHost getters and onDestroy assume it is already set.
     */
    SlideContract.Presenter mPresenter;
    private ViewPager mViewPager;
    private LinearLayout mTabsLl;
    /**
     * Starts empty, so the pager has zero pages until setFragments supplies a list.
     */
    private List<QbankSlideBaseFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_slide);
        mViewPager = (ViewPager) findViewById(R.id.qbank_slide_vp);
        mTabsLl = (LinearLayout) findViewById(R.id.qbank_slide_tabs_ll);
        // Swipes fire onPageSelected, which moves the tab highlight to match.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        findViewById(R.id.qbank_slide_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qbank_slide_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAnswerResult result = new EventAnswerResult();
                // Event code 2 is posted on the default EventBus, and then the screen finishes
                // without waiting for any reply.
                result.eventCode = 2;
                EventBus.getDefault().post(result);
                finish();
            }
        });
        mPresenter = new SlidePresenter(this);
        // Defaults when extras are missing: title index -1, and mode, state and source 0.
        mPresenter.setup(getIntent().getIntExtra("QBANK_TITLE_INDEX", -1), getIntent().getIntExtra("QBANK_PAPER_MODE", 0),
                getIntent().getIntExtra("QBANK_PAPER_STATE", 0), getIntent().getIntExtra("QBANK_PAPER_SOURCE", 0));
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    @Override
    public void setFragments(List<QbankSlideBaseFragment> fragments) {
        // The anonymous adapter reads mFragments on each call rather than keeping its own copy, so
        // its count and items come from this field.
        mFragments = fragments;
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    @Override
    public void setTabTitle(List<String> titles) {
        // Old tabs are removed first, so calling this again does not add duplicates.
        mTabsLl.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.qbank_item_slide_tab, mTabsLl, false);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsLl.addView(tab);
        }
        // Newly inflated tabs start unselected, so the tab for the pager's current page is
        // highlighted here.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabsLl.getChildCount(); i++) {
            mTabsLl.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void currentLastPage() {
        // Jumps without animation. selectTab is also called directly because onPageSelected does
        // not fire when the pager is already on that page. With no fragments the index is -1, and
        // no tab is selected.
        mViewPager.setCurrentItem(mFragments.size() - 1, false);
        selectTab(mFragments.size() - 1);
    }

    @Override
    public void hideJiaoJuan() {
        findViewById(R.id.qbank_slide_submit_tv).setVisibility(View.GONE);
    }

    @Override
    public void showPingJiaGuide() {
        showToast(getString(R.string.qbank_slide_pingjia_guide));
        mPresenter.markFirstShowDone();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setInputModeAdjustResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void setInputModeAdjustPan() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getPaperMode() {
        // This getter and the three that follow return whatever the presenter's setup call stored,
        // so they are only valid after onCreate.
        return mPresenter.getPaperMode();
    }

    @Override
    public int getPaperState() {
        return mPresenter.getPaperState();
    }

    @Override
    public int getPaperSource() {
        return mPresenter.getPaperSource();
    }

    @Override
    public Title getAnswerTitle() {
        return mPresenter.getTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 作答留在同一份试卷的题上，离开时存到本机
        PaperDataManager.getInstance().savePaper();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mPresenter.release();
        super.onDestroy();
    }
}
