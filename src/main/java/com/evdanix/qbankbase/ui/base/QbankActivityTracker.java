/*
 * Pauses the shared AudioPlayer once the answer, slide and photo-view screens have all been left.
 * activeCount rises on each resume and falls on each pause of those three screen types. The stop
 * check pauses audio only when that count is back to zero. Going from an answer screen to a slide
 * screen runs the answer pause (1→0), then the slide resume (0→1), then the answer stop with the
 * count at 1, so playback continues.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evdanix.qbankbase.data.AudioPlayer;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;
import com.evdanix.qbankbase.view.titleview.tiku_data_view.PhotoViewAcitivity;

public class QbankActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Count of the three tracked screen types that are resumed and not yet paused; other
     * activities never change it.
     */
    private int activeCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof QbankAnswerActivity
                || activity instanceof QBankSlideActivity
                || activity instanceof PhotoViewAcitivity) {
            activeCount++;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof QbankAnswerActivity
                || activity instanceof QBankSlideActivity
                || activity instanceof PhotoViewAcitivity) {
            activeCount--;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if ((activity instanceof QbankAnswerActivity
                || activity instanceof QBankSlideActivity
                || activity instanceof PhotoViewAcitivity) && activeCount == 0) {
            AudioPlayer.getInstance().pause();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
