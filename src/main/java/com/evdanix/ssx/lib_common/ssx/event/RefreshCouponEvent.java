/*
 * Immutable event that carries one coupon-hint state value, fixed when it is constructed.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 优惠券提示的变化：-1 有新的优惠券，1 没有新的（已看过、未登录或加载失败）。
 */
public class RefreshCouponEvent {
    private final int state;

    public RefreshCouponEvent(int state) {
        this.state = state;
    }
}
