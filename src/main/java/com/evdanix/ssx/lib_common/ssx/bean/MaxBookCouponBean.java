/*
 * Fields are public and filled from the API reply.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * 用户在某科目下面额最大的购书优惠券：名称、面额、有效期；isUread 为用户是否已点开看过。
 */
public class MaxBookCouponBean {
    public int id;
    public String name;
    public String discount;
    public long startDate;
    public long endDate;
    /**
     * Whether the user has opened this coupon.
     */
    public boolean isUread;
}
