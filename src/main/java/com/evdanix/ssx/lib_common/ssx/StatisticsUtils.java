/*
 * Groups static helpers for analytics events, login-state queries and navigation to login,
 * profile, chat and the web shop. Values are read live from the login module and SubjectPrefs on
 * every call.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.xn.XnChatHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * 随身学的统计与常用跳转：事件统计（scene 为页面，position 为位置），当前用户，打开登录、个人资料、咨询和网页商城。
 */
public class StatisticsUtils {

    /**
     * Event id is position and label is scene joined to the subject. For example, scene "home",
     * subject 3 gives "home_3".
     */
    public static void trackEvent(Context context, int subjectId, String scene, String position) {
        MobclickAgent.onEvent(context, position, scene + "_" + subjectId);
    }

    public static void trackEvent(Context context, String scene, String position) {
        MobclickAgent.onEvent(context, position, scene);
    }

    /**
     * Same form as trackEvent, but the label ends with the chat id instead of a subject.
     */
    public static void trackWelfareClick(Context context, String scene, String position, String xiaoNengId) {
        MobclickAgent.onEvent(context, position, scene + "_" + xiaoNengId);
    }

    /**
     * Label is the coupon id as text; bean must not be null.
     */
    public static void trackCoupon(Context context, MaxBookCouponBean bean) {
        MobclickAgent.onEvent(context, "my_coupon", String.valueOf(bean.id));
    }

    /** 当前 sku，各模块按它区分缓存和请求 */
    public static int getSkuKey() {
        return SubjectPrefs.getSkuId(AppContext.getContext());
    }

    /** 系统是否允许本应用发通知（公开课提醒要用） */
    public static boolean isNoticeEnabled() {
        return NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled();
    }

    public static boolean isLoggedIn() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }

    /** 当前用户 id，未登录为 0 */
    public static int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static String getPassword() {
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        // Gives an empty string when logged out or when no user info is stored.
        return isLoggedIn() && user != null ? user.getPassword() : "";
    }

    /** 当前用户是否为当前 sku 的 VIP */
    public static boolean isVip(Context context) {
        // Always false when logged out. Otherwise it checks VIP for the sku saved in SubjectPrefs
        // at call time.
        return isLoggedIn() && LoginUserInfoHelper.getInstance().isVipSku(SubjectPrefs.getSkuId(context));
    }

    /** 登录后：统计登录用户 */
    public static void onLoginSuccess(Context context) {
        MobclickAgent.onEvent(context, "login_success", String.valueOf(getUserId()));
    }

    public static void onLogout(Context context) {
        MobclickAgent.onEvent(context, "logout");
    }

    /** 打开登录页；scene、position 记下是从哪里来的 */
    public static void openLogin(Context context, int sku, String scene, String position) {
        // Logged before navigating, so the source is counted even if the login page never opens.
        MobclickAgent.onEvent(context, position, scene);
        Bundle bundle = new Bundle();
        bundle.putString("task", "finish");
        bundle.putInt("sku", sku);
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        // The login page gets "task" = "finish" plus the sku, scene and position in the bundle.
        NavigationUtils.startSchemeActivity(context, context.getPackageName(), "login", "scheme", bundle);
    }

    /** 未登录时点注册入口：打开登录注册页 */
    public static void trackRegister(Context context, int subjectId, String scene, String position) {
        // Uses the saved sku.
        openLogin(context, SubjectPrefs.getSkuId(context), scene, position);
    }

    /** 个人资料页 */
    public static void openUserPage(Context context) {
        NavigationUtils.startSchemeActivity(context, context.getPackageName(), "userinfo", "scheme", new Bundle());
    }

    /** 咨询（小能客服） */
    public static void openConsult(Context context, String scene, String position) {
        MobclickAgent.onEvent(context, position, scene);
        // The chat source is set before openChat.
        XnChatHelper.setChatSource(0);
        XnChatHelper.openChat(context);
    }

    /** sku 的拼团页（免登录网页，类型 7） */
    public static void openGroupBuy(Context context, String sku) {
        WapLoginFree wap = new WapLoginFree();
        wap.setSku(sku);
        // The "source=other" parameter is appended to the URL WapJumpUtils builds for sku.
        Uri url = Uri.parse(WapJumpUtils.getWapUrl("7", wap)).buildUpon().appendQueryParameter("source", "other").build();
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        context.startActivity(new Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** sku 的商城（商品列表） */
    public static void openShop(Context context, String sku) {
        // sku must be numeric text; anything else throws NumberFormatException.
        WapJumpUtils.jumpToGoodsList(context, Integer.parseInt(sku), "special_area");
    }
}
