/*
 * Callback that the submit click handler passes to loadShareDoc. When the share text arrives, it
 * shows the score pop-up with the high or low flag captured at click time; otherwise it only logs
 * an error.
 */
package com.evdanix.nps_sdk.activity;

import android.util.Log;

import com.evdanix.nps_sdk.api.ResultCallback;

class NpsGiveMarkActivity$2$1 implements ResultCallback {
    final NpsGiveMarkActivity$2 this$1;
    final boolean highScore;

    NpsGiveMarkActivity$2$1(NpsGiveMarkActivity$2 outer, boolean isHighScore) {
        this$1 = outer;
        highScore = isHighScore;
    }

    @Override
    public void onResult(Object result) {
        // The result argument is not used. The share text is read from the activity's shareDoc
        // field instead, so that field decides which branch runs.
        if (this$1.this$0.shareDoc != null) {
            this$1.this$0.showPopAlert(this$1.this$0, highScore, this$1.this$0.shareDoc);
        } else {
            Log.e(NpsGiveMarkActivity.class.getSimpleName(),
                    "\u83b7\u53d6\u5206\u4eab\u6587\u6848\u5931\u8d25\uff0c\u6211\u548b\u5206\u4eab\u554a");
        }
    }
}
