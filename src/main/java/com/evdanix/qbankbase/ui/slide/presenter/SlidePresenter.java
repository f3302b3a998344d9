/*
 * Decides which tabs the answer-slide screen shows for one question and pushes them to the view.
 * setup stores the question index with the paper mode, state and source, then loads the Title from
 * PaperDataManager. When a Title is found, buildTabs picks an answer fragment by the title's
 * template and adds an analysis fragment depending on mode and state. The evaluation guide shows
 * once per activity class, tracked by a preference flag that markFirstShowDone clears.
 */
package com.evdanix.qbankbase.ui.slide.presenter;

import android.app.Activity;

import com.evdanix.util.PrefsUtils;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.ui.slide.contract.SlideContract;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideAnalyzeFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideFenLuAnswerFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideJianDaAnswerFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideMatchingAnswerFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideMaterialAnswerFragment;

import java.util.ArrayList;
import java.util.List;

public class SlidePresenter implements SlideContract.Presenter {
    SlideContract.View view;
    Title title;
    Activity activity;

    /**
     * -1 means no question; with a negative index setup loads no title and builds no tabs.
     */
    int titleIndex = -1;
    int paperMode;
    int paperState;
    int paperSource;

    public SlidePresenter(SlideContract.View view) {
        this.activity = view.getActivity();
        this.view = view;
    }

    @Override
    public void release() {

    }

    @Override
    public void setup(int titleIndex, int paperMode, int titleState, int paperSource) {
        this.titleIndex = titleIndex;
        this.paperMode = paperMode;
        // The titleState argument is what getPaperState later returns.
        this.paperState = titleState;
        this.paperSource = paperSource;
        if (this.titleIndex >= 0) title = PaperDataManager.getInstance().getTitle(this.titleIndex);
        if (title != null) buildTabs();
    }


    private boolean shouldShowPingJiaGuide() {
        // The flag key includes the activity's class name, so each activity class tracks its own
        // first showing; it defaults to true until markFirstShowDone writes false.
        return PrefsUtils.getBoolean(activity, "QBANK_FIRST_SHOW" + activity.getClass().getName(), true) &&
                getPaperState() == 4 && getTitle().getTitleTemplate() == 4;
    }

    @Override
    public void markFirstShowDone() {
        PrefsUtils.putBoolean(activity, "QBANK_FIRST_SHOW" + activity.getClass().getName(), false);
    }

    @Override
    public void showGuideIfNeeded() {
        if (shouldShowPingJiaGuide()) view.showPingJiaGuide();
    }

    /**
     * Tabs keep the order the fragments are added: the answer page first, then at most one
     * analysis page, since the state checks (2 or 0, 4, 100) cannot overlap. Example: template 6,
     * mode 1, state 2 gives JianDa and Analyze with titles "答题" and "解题思路". A template other than
     * 6, 9, 4 or 5 adds no answer page.
     */
    public void buildTabs() {
        List<QbankSlideBaseFragment> qbankSlideBaseFragmentList = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        view.setFragments(qbankSlideBaseFragmentList);
        if (getTitle().getTitleTemplate() == 6) {
            qbankSlideBaseFragmentList.add(new QbankSlideJianDaAnswerFragment());
            view.setInputModeAdjustResize();
            tabTitles.add("答题");
        } else if (getTitle().getTitleTemplate() == 9) {
            qbankSlideBaseFragmentList.add(new QbankSlideMatchingAnswerFragment());
            tabTitles.add("答题");
        } else if (getTitle().getTitleTemplate() == 4) {
            qbankSlideBaseFragmentList.add(new QbankSlideMaterialAnswerFragment());
            view.setInputModeAdjustPan();
            tabTitles.add("答题");
        } else if (getTitle().getTitleTemplate() == 5) {
            qbankSlideBaseFragmentList.add(new QbankSlideFenLuAnswerFragment());
            tabTitles.add("答题");
        }

        if (paperMode == 1
                && (paperState == 2
                || paperState == 0)) {
            qbankSlideBaseFragmentList.add(new QbankSlideAnalyzeFragment());
            tabTitles.add("解题思路");
        }

        if (paperState == 4) {
            //材料题与其他题型目前都使用解析页
            if (getTitle().getTitleTemplate() == 4) {
                qbankSlideBaseFragmentList.add(new QbankSlideAnalyzeFragment());
            } else {
                qbankSlideBaseFragmentList.add(new QbankSlideAnalyzeFragment());
            }
            // In state 4 the analysis tab is titled "判分" for mode 3 and "评价" otherwise.
            if (getPaperMode() == 3)
                tabTitles.add("判分");
            else
                tabTitles.add("评价");
        }

        if (paperState == 100) {
            qbankSlideBaseFragmentList.add(new QbankSlideAnalyzeFragment());
            tabTitles.add("解析");
        }
        // Paper state 100 or paper source 7 asks the view to hide its JiaoJuan element.
        if (paperState == 100
                || paperSource == 7) {
            view.hideJiaoJuan();
        }

        view.setFragments(qbankSlideBaseFragmentList);
        view.setTabTitle(tabTitles);

        // In states 4 and 100 the view is asked to move to its last page, which here is the
        // analysis tab.
        if (paperState == 4 || paperState == 100) {
            view.currentLastPage();
        }
    }

    @Override
    public Title getTitle() {
        // Retries the lookup if setup found nothing; if that still fails, an empty Title is used
        // and the view's tabs and fragments are cleared, so this method never returns null.
        if (title == null && titleIndex >= 0) {
            title = PaperDataManager.getInstance().getTitle(titleIndex);
        }
        if (title == null) {
            title = new Title();
            view.setTabTitle(new ArrayList<String>());
            view.setFragments(new ArrayList<QbankSlideBaseFragment>());
        }
        return title;
    }

    @Override
    public int getPaperMode() {
        return paperMode;
    }


    @Override
    public int getPaperState() {
        return paperState;
    }


    @Override
    public int getPaperSource() {
        return paperSource;
    }
}
