/*
 * Shows short toasts with the held Application as context, so no Activity is needed, but
 * ApplicationHolder must be set first. The centred variant sets the gravity with zero offsets
 * before showing.
 */
package com.evdanix.living_sdk.util;

import android.view.Gravity;
import android.widget.Toast;

/**
 * 直播 SDK 的提示。
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(ApplicationHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    /** 屏幕中间显示 */
    public static void showCenterToast(String message) {
        Toast toast = Toast.makeText(ApplicationHolder.getApplication(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
