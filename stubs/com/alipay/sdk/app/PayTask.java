package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask, billing: no payment is made, every order answers
 * "6001" (the user left the payment) unless a test has called userPaysNextOrder.
 */
public class PayTask {
    private static boolean paysNextOrder;

    /**
     * The activity is ignored in this stub, unlike Alipay's PayTask, which uses it to show the
     * payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the next order is answered "9000" (paid). */
    public static void userPaysNextOrder() {
        paysNextOrder = true;
    }

    /** Pays the signed order string; answers resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = paysNextOrder && orderInfo != null && !orderInfo.isEmpty();
        paysNextOrder = false;
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
