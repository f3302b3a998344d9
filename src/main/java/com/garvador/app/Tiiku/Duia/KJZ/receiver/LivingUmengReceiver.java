/*
 * Opens the feedback screen, with false as the second argument, for every broadcast it receives,
 * without checking the action.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvador.app.Tiiku.Duia.KJZ.util.FeedbackHelper;

public class LivingUmengReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	FeedbackHelper.getInstance().openFeedback(context,false);
    }
}
