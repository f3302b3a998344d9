/*
 * Keeps the learner's local choices and one-time flags in one private SharedPreferences file. The
 * sku is the exception: it is read through SkuHelper and written to ConfigPrefs. Every getter
 * falls back to 0, false or null when nothing was stored. Every setter uses apply, so the write
 * reaches disk in the background while later reads in the same process see it at once. Coupon
 * beans are stored as Gson JSON under a key for each subject.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.sku.SkuHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.google.gson.Gson;

/**
 * 随身学的本地记录：当前考试类型（sku，与应用共用）和科目，主页打开次数、通知权限提示，
 * 各科目缓存的最大购书优惠券，以及各 sku 是否已加载过公开课预约。
 */
public class SubjectPrefs {

    private static final String PREFS_NAME = "ssx_subject";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 当前 sku，未选择时为 0 */
    public static int getSkuId(Context context) {
        // SkuHelper returns a long, which is narrowed to int here.
        return (int) SkuHelper.getSkuId(context);
    }

    public static void setSkuId(Context context, int sku) {
        // Stored under "ssx_sku" in the app's ConfigPrefs, not in this class's own file.
        ConfigPrefs.saveInt(context, "ssx_sku", sku);
    }

    /** 按课程类型区分 sku 的应用用；本应用只有一种课程类型 */
    public static int getSkuIdByType(Context context) {
        return getSkuId(context);
    }

    /** 当前科目（考试类型列表里那一项的 id），未选择时为 0 */
    public static int getSubjectId(Context context) {
        return prefs(context).getInt("subject_id", 0);
    }

    public static void setSubjectId(Context context, int subjectId) {
        prefs(context).edit().putInt("subject_id", subjectId).apply();
    }

    /** 上次同步科目的时间，没有同步过为 0 */
    public static long getLastSyncTime(Context context) {
        return prefs(context).getLong("last_sync_time", 0);
    }

    public static int getOpenCount(Context context) {
        return prefs(context).getInt("open_count", 0);
    }

    /**
     * Stores the count as given; adding one is up to the caller.
     */
    public static void setOpenCount(Context context, int count) {
        prefs(context).edit().putInt("open_count", count).apply();
    }

    /** 用户已关掉通知权限提示 */
    public static boolean isNoticeDismissed(Context context) {
        return prefs(context).getBoolean("notice_dismissed", false);
    }

    /**
     * This flag only ever becomes true. The same holds for markNoticeShown and markCouponShown,
     * since nothing in this class resets them.
     */
    public static void markNoticeDismissed(Context context) {
        prefs(context).edit().putBoolean("notice_dismissed", true).apply();
    }

    /** 通知权限提示已出现过 */
    public static boolean isNoticeShown(Context context) {
        return prefs(context).getBoolean("notice_shown", false);
    }

    public static void markNoticeShown(Context context) {
        prefs(context).edit().putBoolean("notice_shown", true).apply();
    }

    /** 领券弹窗已出现过 */
    public static boolean isCouponShown(Context context) {
        return prefs(context).getBoolean("coupon_shown", false);
    }

    public static void markCouponShown(Context context) {
        prefs(context).edit().putBoolean("coupon_shown", true).apply();
    }

    /** 科目 subjectId 缓存的最大购书优惠券，没有时为 null */
    public static MaxBookCouponBean getMaxBookCoupon(Context context, String subjectId) {
        // The key is the prefix plus subjectId, so subject "12" uses "max_book_coupon_12". A null
        // subjectId becomes "max_book_coupon_null".
        String json = prefs(context).getString("max_book_coupon_" + subjectId, null);
        // A new Gson is created on each call. Malformed JSON makes fromJson throw instead of
        // returning null.
        return json == null ? null : new Gson().fromJson(json, MaxBookCouponBean.class);
    }

    public static void saveMaxBookCoupon(Context context, String subjectId, MaxBookCouponBean bean) {
        // A null bean is written as the JSON text "null", which reads back as null.
        prefs(context).edit().putString("max_book_coupon_" + subjectId, new Gson().toJson(bean)).apply();
    }

    /** sku 的公开课预约是否已加载过 */
    public static boolean isBookStateLoaded(Context context, int sku) {
        // The flag is kept per sku, so sku 5 uses "book_state_loaded_5". It stays false until
        // setBookStateLoaded runs for that sku.
        return prefs(context).getBoolean("book_state_loaded_" + sku, false);
    }

    public static void setBookStateLoaded(Context context, int sku) {
        // Only ever sets true; this class has no way to clear the flag for one sku.
        prefs(context).edit().putBoolean("book_state_loaded_" + sku, true).apply();
    }
}
