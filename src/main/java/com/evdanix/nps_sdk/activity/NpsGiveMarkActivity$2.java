/*
 * Click handler for the submit button of the score screen. It checks, in order, whether a score
 * was already submitted, whether the network is up, and whether a submit is running or appType is
 * -1, and answers each case with nothing or a toast. With a score chosen, it shows the share
 * pop-up, loading the share text first through NpsGiveMarkActivity$2$1 when none is cached. It
 * then sends the score through NpsSubmitter with NpsGiveMarkActivity$2$2 reporting back. Finally
 * it stores the score in preferences, so NpsSubmitter.resubmitPendingScore can resend it after a
 * failure.
 */
package com.evdanix.nps_sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.evdanix.util.NetworkUtils;
import com.evdanix.util.PrefsUtils;
import com.evdanix.nps_sdk.NpsResourceIds;
import com.evdanix.nps_sdk.config.NpsSubmitter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NpsGiveMarkActivity$2 implements View.OnClickListener {
    final NpsGiveMarkActivity this$0;

    NpsGiveMarkActivity$2(NpsGiveMarkActivity activity) {
        this$0 = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The flag is passed on to showPopAlert, either directly or through the deferred
        // share-text callback.
        boolean isHighScore = false;
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this$0.submitted) {
            // Every branch ends with onClickEventExit to balance the enter call above. Once a
            // submit has succeeded, further clicks do nothing else.
            NBSEventTraceEngine.onClickEventExit();
        } else if (!NetworkUtils.isNetworkAvailable(this$0.getApplicationContext())) {
            Toast toast = Toast.makeText(this$0.getApplicationContext(),
                    this$0.getString(NpsResourceIds.NpsStringIds.nps_no_net), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            NBSEventTraceEngine.onClickEventExit();
        } else if (!this$0.submitting && this$0.appType != -1) {
            // Android's RadioGroup returns -1 when no button in the group is checked.
            int checkedRadioButtonId = this$0.scoreGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == -1) {
                Toast toast = Toast.makeText(this$0.getApplicationContext(),
                        this$0.getString(NpsResourceIds.NpsStringIds.nps_mark_score_no_select), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                NBSEventTraceEngine.onClickEventExit();
            } else {
                // scoreMap maps each radio button id to its score. For example, a button mapped to
                // 8 makes isHighScore true, while one mapped to 6 leaves it false.
                Integer score = this$0.scoreMap.get(checkedRadioButtonId);
                // scores of 7 and above count as high
                if (score.intValue() >= 7) {
                    isHighScore = true;
                }
                // A cached shareDoc is shown at once. Otherwise a load starts and the pop-up waits
                // for its callback, while the submission below goes ahead without waiting.
                if (this$0.shareDoc != null) {
                    this$0.showPopAlert(this$0, isHighScore, this$0.shareDoc);
                } else {
                    this$0.loadShareDoc(new NpsGiveMarkActivity$2$1(this, isHighScore));
                }
                // A network submit is sent only for a non-negative userId. submitting is set
                // before the request, so a click during the request reaches the "submitting"
                // toast.
                if (this$0.userId >= 0) {
                    this$0.submitting = true;
                    NpsSubmitter.getInstance()
                            .submitScore(this$0.getApplicationContext(), score.intValue(), this$0.userId,
                            new NpsGiveMarkActivity$2$2(this));
                }
                // The score is saved whether or not a submit was sent. It is kept so that
                // resubmitPendingScore can resend it while lastSubmitMarkScoreFail is true.
                PrefsUtils.putIntAsync(this$0.getApplicationContext(), "lastMarkScore", score.intValue());
                NBSEventTraceEngine.onClickEventExit();
            }
        } else {
            Toast toast = Toast.makeText(this$0.getApplicationContext(),
                    this$0.getString(NpsResourceIds.NpsStringIds.nps_submiting), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
