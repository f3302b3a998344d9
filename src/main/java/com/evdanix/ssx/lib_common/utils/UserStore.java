/*
 * Eager singleton holding a public mutable flag, hasNewCoupon, that every caller of getInstance
 * shares.
 */
package com.evdanix.ssx.lib_common.utils;

/**
 * 当前用户的界面状态：hasNewCoupon 为优惠券提示是否已看过。
 */
public class UserStore {

    private static final UserStore instance = new UserStore();

    public boolean hasNewCoupon;

    public static UserStore getInstance() {
        return instance;
    }
}
