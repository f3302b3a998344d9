/*
 * Reacts to login-module broadcasts. A logout action only records the logout. Any other action
 * runs the login-success steps when it matches the package's loginSuccess action. It then reads an
 * optional "scheme" bundle to reopen a goods, book or book-shop page, and finally reports the
 * logged-in user to the live-class modules. Everything after the success event runs inside one try
 * block, so an exception stops the remaining steps.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.living.LivingTracker;
import com.evdanix.library.utils.DeviceUtils;
import com.evdanix.ssx.lib_common.CommonConfig;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;
import com.evdanix.ssx.lib_common.utils.PrefsUtils;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.user.UserInfo;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.LoginSession;
import duia.living.sdk.core.helper.common.LivingLoginHelper;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.WapJumpUtils;

public class LoginReceiver extends BroadcastReceiver {

    /**
     * These fields are set only when a "scheme" bundle is present. Otherwise they keep whatever
     * this instance held before.
     */
    private String task;
    private String commodityId;
    /**声明taskdata 参数的变量**/
    private String taskData;
    /**声明chooseway 参数的变量**/
    private String chooseWay;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // App type 8 hands every incoming action, logout included, to the configured broadcast
        // handler before any other step.
        if (CommonConfig.getInstance().getAppType() == 8) {
            //该应用类型需要额外分发收到的 action
            CommonConfig.getInstance().getBroadcastHandler().dispatch(action);
        }

        // Logout ends processing here, so no scheme jump or live-class reporting follows.
        if (!TextUtils.isEmpty(action) && "duia.login.outside.logout.success".equals(action)) {
            //退出成功
            StatisticsUtils.onLogout(context);
            return;
        }
        // The success action is the package name plus ".loginSuccess", e.g.
        // "com.example.app.loginSuccess". It refreshes user info with no callback and posts
        // LoginEvent(1), then falls through to the scheme steps.
        if (!TextUtils.isEmpty(action) && (context.getPackageName() + ".loginSuccess").equals(action)) {
            LoginManager.refreshUserInfo(null);
            //设置区域信息
            StatisticsUtils.setUserRegion(CommonConfig.getInstance().getRegion());
            //登陆成功
            EventBus.getDefault().post(new LoginEvent(1));
        }
        try {
            if (intent.getBundleExtra("scheme") != null) {
                //task 参数
                task = intent.getBundleExtra("scheme").getString("task");
                //商品ID 参数
                commodityId = intent.getBundleExtra("scheme").getString("commodityid");
                //taskdata 参数
                taskData = intent.getBundleExtra("scheme").getString("taskdata");
                //chooseway 参数
                chooseWay = intent.getBundleExtra("scheme").getString("chooseway");
            }

            // A commodity id first clears the saved "commodityid" preference. It then opens the
            // book detail when isBookPay or isBoookDetail is set, and the goods detail otherwise.
            if (!TextUtils.isEmpty(commodityId)) {
                PrefsUtils.put(context, "commodityid", "");
                boolean isBookPay = intent.getBundleExtra("scheme").getBoolean("isBookPay");
                boolean isBookShop = intent.getBundleExtra("scheme").getBoolean("isBookShop");
                boolean isBoookDetail = intent.getBundleExtra("scheme").getBoolean("isBoookDetail");
                if (isBookPay || isBoookDetail) {
                    // The device id falls back to an empty string if looking it up throws.
                    String androidId = "";
                    try {
                        androidId = DeviceUtils.getDeviceId(context);
                    } catch (Exception ignored) {
                    }
                    WapJumpUtils.jumpToBookDetail(context, StatisticsUtils.getUserId(), StatisticsUtils.getSubjectCode(), CacheHelper.getClassId(), androidId, commodityId);
                } else {
                    // The goods detail takes its id from LoginSession's extras, not from the
                    // scheme's commodityid.
                    WapJumpUtils.jumpToGoodsDetail(context, LoginSession.getInstance().getExtras().getString("commodityid"), "goods_list");
                }
            }
            if (intent.getBundleExtra("scheme") != null && intent.getBundleExtra("scheme").getBoolean("wapLogin")) {
                Log.d("登录成功", intent.getBundleExtra("scheme").toString());
                String saleId = intent.getBundleExtra("scheme").getString("flashSaleId");
                // A null or empty flashSaleId becomes "0". An absent tabType reads as 0, and an
                // absent bookShop as -1.
                String flashSaleId = saleId == null || TextUtils.isEmpty(saleId) ? "0" : saleId;
                int tabType = intent.getBundleExtra("scheme").getInt("tabType");
                String skuId = intent.getBundleExtra("scheme").getString("skuId");
                String urlType = intent.getBundleExtra("scheme").getString("urlType");
                int bookShop = intent.getBundleExtra("scheme").getInt("bookShop", -1);
                //token 为空时先刷新用户信息再跳转
                String token = UserInfo.getToken();
                // Without a token, the book-shop jump waits for a user-info refresh and happens
                // only in onSuccess. onFailure does nothing, so a failed refresh means no jump.
                if (token == null || TextUtils.isEmpty(token)) {
                    LoginManager.refreshUserInfo(new LoginManager.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            WapJumpUtils.jumpToBookShop(context, skuId, "other", urlType, flashSaleId, tabType, bookShop);
                        }

                        @Override
                        public void onFailure(int i) {

                        }
                    });

                } else {
                    WapJumpUtils.jumpToBookShop(context, skuId, "other", urlType, flashSaleId, tabType, bookShop);
                }
            }
            // Runs for every non-logout action while a user is logged in. It hands token, id, name
            // and picture to the live modules and records the login.
            if (LoginManager.getInstance().isLogin()) {
                LivingTracker.record(intent, LoginManager.getInstance().getToken(), LoginManager.getInstance().getUser().getId(), LoginManager.getInstance().getUser().getUsername(), LoginManager.getInstance().getUser().getPicUrl());
                LivingLoginHelper.livingToLoginSuccess(intent, StatisticsUtils.getUserType(context), LoginManager.getInstance().getUser().getId(), LoginManager.getInstance().getUser().getUsername(), LoginManager.getInstance().getUser().getPicUrl());
                StatisticsUtils.onLoginSuccess(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
