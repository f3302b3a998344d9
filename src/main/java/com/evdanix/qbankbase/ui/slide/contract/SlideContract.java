/*
 * Contract between the answer-slide screen and its presenter. The presenter takes the question
 * index and paper mode, state and source through setup, then builds the tab fragments and titles
 * and hands them to the view. It also decides when the evaluation guide appears and records that
 * it was shown.
 */
package com.evdanix.qbankbase.ui.slide.contract;

import android.app.Activity;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankLoadingView;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;

import java.util.List;

public interface SlideContract {
    interface Presenter {
        void setup(int titleIndex, int paperMode, int titleState, int paperSource);

        void markFirstShowDone();

        void showGuideIfNeeded();

        void release();

        Title getTitle();

        int getPaperMode();

        int getPaperState();

        int getPaperSource();
    }

    interface View extends QbankLoadingView {
        void showPingJiaGuide();

        void currentLastPage();

        void setTabTitle(List<String> titles);

        void setFragments(List<QbankSlideBaseFragment> fragments);

        void hideJiaoJuan();

        Activity getActivity();

        void setInputModeAdjustResize();

        void setInputModeAdjustPan();
    }
}
