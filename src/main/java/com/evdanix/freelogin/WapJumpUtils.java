/*
 * Builds wap page addresses that carry login parameters. The first method adds type, appType and
 * sku to any base address, plus the user fields when userId is positive. The second applies the
 * first to the app's own page, then adds comId, status and orderId when they are set.
 */
package com.evdanix.freelogin;

import android.net.Uri;

/**
 * 免登录网页地址：在地址后带上页面类型、用户和应用信息，网页据此直接登录
 */
public class WapJumpUtils {

    private static final String WAP_URL = "https://m.service.example/wap/appLogin";

    public static String getWapUrl(int userId, String password, String type, WapLoginFree loginFree, String url) {
        // appendQueryParameter encodes each value and keeps any query the base address already
        // has. For example, type "order", appType 5 and sku "12" add type=order&appType=5&sku=12.
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("type", type)
                .appendQueryParameter("appType", String.valueOf(loginFree.getAppType()))
                .appendQueryParameter("sku", loginFree.getSku());
        if (userId > 0) {
            builder.appendQueryParameter("userId", String.valueOf(userId))
                    .appendQueryParameter("password", password == null ? "" : password);
        }
        return builder.build().toString();
    }

    /** The app's own wap pages (报班、订单...), with the user source, status and order when set. */
    public static String getWapUrl(int userId, String password, String type, WapLoginFree loginFree) {
        Uri.Builder builder = Uri.parse(getWapUrl(userId, password, type, loginFree, WAP_URL)).buildUpon();
        if (loginFree.getComId() != null) {
            builder.appendQueryParameter("comId", loginFree.getComId());
        }
        if (loginFree.getStatus() != null) {
            builder.appendQueryParameter("status", loginFree.getStatus());
        }
        if (loginFree.getOrderId() != null) {
            builder.appendQueryParameter("orderId", loginFree.getOrderId());
        }
        return builder.build().toString();
    }
}
