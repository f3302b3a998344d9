/*
 * Opens the login screen through a scheme link on every broadcast, passing a bundle whose task
 * value is "finish", the same request that the login branches of KjbLibReceiver and VideoReceiver
 * send.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvador.app.Tiiku.Duia.KJZ.network.AppConstants;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;

public class TeacherLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString("task", "finish");
        NavigationUtils.startSchemeActivity(context, AppConstants.appPackageName, "login", "scheme", bundle);
    }
}
