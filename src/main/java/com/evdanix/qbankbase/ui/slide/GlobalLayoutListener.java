/*
 * Runs the slide screen's guide check once, after the window's first layout pass: the first
 * callback unregisters this listener from the decor view's observer, choosing the removal method
 * by API level, then asks the activity's presenter to show the guide if needed.
 */
package com.evdanix.qbankbase.ui.slide;

import android.os.Build;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QBankSlideActivity slideActivity;

    GlobalLayoutListener(QBankSlideActivity slideActivity) {
        this.slideActivity = slideActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= 16) {
            this.slideActivity.getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.slideActivity.getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        this.slideActivity.mPresenter.showGuideIfNeeded();
    }
}
