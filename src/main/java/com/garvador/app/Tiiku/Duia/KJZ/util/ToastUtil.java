/*
 * Shows a short toast through ToastUtil2 from any thread, posting to the activity's UI thread when
 * the caller is not already on it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(final Activity activity, final String msg) {
        // The main thread is recognised by the name "main". Any other thread name goes through
        // runOnUiThread.
        if ("main".equals(Thread.currentThread().getName())) {
            ToastUtil2.showToast(activity, msg, Toast.LENGTH_SHORT);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.showToast(activity, msg, Toast.LENGTH_SHORT);
                }
            });
        }
    }
}
