/*
 * Submission listener for the submit click handler. On success it marks the activity as submitted,
 * clears the in-flight flag and relabels the submit button. On failure it only clears the
 * in-flight flag, so another click can submit again.
 */
package com.evdanix.nps_sdk.activity;

import com.evdanix.nps_sdk.NpsResourceIds;
import com.evdanix.nps_sdk.config.NpsSubmitter;

class NpsGiveMarkActivity$2$2 implements NpsSubmitter.SubmitListener {
    final NpsGiveMarkActivity$2 this$1;

    NpsGiveMarkActivity$2$2(NpsGiveMarkActivity$2 outer) {
        this$1 = outer;
    }

    @Override
    public void onSuccess() {
        this$1.this$0.submitted = true;
        this$1.this$0.submitting = false;
        if (this$1.this$0.submitButton != null) {
            this$1.this$0.submitButton.setText(this$1.this$0.getString(NpsResourceIds.NpsStringIds.nps_submited));
        }
    }

    @Override
    public void onFailed() {
        this$1.this$0.submitting = false;
    }
}
