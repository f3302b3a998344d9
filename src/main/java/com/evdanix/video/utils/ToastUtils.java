/*
 * Shows a toast through the application context, so the toast holds no reference to an activity.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    public static void showToast(Context context, CharSequence message, int duration) {
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
