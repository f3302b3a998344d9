/*
 * Shows every message through one static Toast, created on first use.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 类说明：tosttUtil,使得toast对象是单例的
 */
public class ToastUtil2 {
    private static Toast toast = null;

    public static void showToast(Context context, String text, int duration) {

        if (toast == null) {
            // Only the first call's context is used to create the toast; later calls just change
            // its text and duration.
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        VdsAgent.showToast(toast);

    }

}
