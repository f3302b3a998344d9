/*
 * Opens the feedback screen when the package-specific npsFeedbackShare broadcast carries an
 * nps_castType of "nps_feedback".
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvador.app.Tiiku.Duia.KJZ.util.FeedbackHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.StringUtils2;

public class NPSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects a non-null action and, when the action matches, a non-null nps_castType extra,
        // since equals is called on both values.
        if(intent.getAction().equals(StringUtils2.concat(context.getPackageName(),".npsFeedbackShare"))) {
            if (intent.getStringExtra("nps_castType").equals("nps_feedback")) {
                FeedbackHelper.getInstance().openFeedback(context,false);
            }
        }
    }
}
