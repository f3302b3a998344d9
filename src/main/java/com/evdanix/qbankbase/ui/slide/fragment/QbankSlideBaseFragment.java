/*
 * Base class for the slide pages. Each fragment gets its paper mode, state, source and current
 * question from its hosting activity, when that activity implements SlideHost.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.app.Activity;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

public abstract class QbankSlideBaseFragment extends QbankBaseFragment {
    public interface SlideHost {

        int getPaperMode();

        int getPaperState();

        int getPaperSource();

        Title getAnswerTitle();
    }

    /**
     * Null until onAttach finds a SlideHost; while it is null the getters return -1, and
     * getAnswerTitle returns a new empty Title.
     */
    private SlideHost mSlideTitleEX = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SlideHost) {
            mSlideTitleEX = (SlideHost) activity;
        }
    }


    public int getPaperMode() {
        return mSlideTitleEX == null ? -1 : mSlideTitleEX.getPaperMode();
    }

    public int getPaperState() {
        return mSlideTitleEX == null ? -1 : mSlideTitleEX.getPaperState();
    }

    public int getPaperSource() {
        return mSlideTitleEX == null ? -1 : mSlideTitleEX.getPaperSource();
    }

    public Title getAnswerTitle() {
        return mSlideTitleEX == null ? new Title() : mSlideTitleEX.getAnswerTitle();
    }
}
