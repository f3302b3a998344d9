package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 给用户发了优惠券。
 */
public class CouponSentEvent {
}
