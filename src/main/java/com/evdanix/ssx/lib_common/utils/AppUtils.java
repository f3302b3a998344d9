/*
 * Process-wide singleton, created eagerly, that holds the main activity, the application and a
 * coupon click listener. init and initApplication set the first two, while the listener is
 * registered and fetched on its own. Nothing here clears these fields, so each value stays until
 * it is replaced.
 */
package com.evdanix.ssx.lib_common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import pay.webview.PayWebHelper;

/**
 * 随身学主页交给各模块的入口：主页、应用，以及课程网页里领优惠券时的处理（CouponListener）。
 */
public class AppUtils {

    private static final AppUtils instance = new AppUtils();

    private Activity mainActivity;
    private Application application;
    private CouponListener couponListener;

    public static AppUtils getInstance() {
        return instance;
    }

    /**
     * Overwrites both fields. initApplication sets only the application and leaves mainActivity
     * unchanged.
     */
    public void init(Activity mainActivity, Application application) {
        this.mainActivity = mainActivity;
        this.application = application;
    }

    public void initApplication(Application application) {
        this.application = application;
    }

    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    /**
     * This is null until setCouponListener has been called, so callers must check it.
     */
    public CouponListener getCouponListener() {
        return couponListener;
    }

    public interface CouponListener {
        /** 课程网页里点了领优惠券；helper 为该网页 */
        void onCouponClick(Context context, PayWebHelper helper);
    }
}
