package com.evdanix.freelogin;

import android.net.Uri;

/**
 * 免登录网页地址：在地址后带上页面类型、用户和应用信息，网页据此直接登录
 */
public class WapJumpUtils {

    public static String getWapUrl(int userId, String password, String type, WapLoginFree loginFree, String url) {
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
}
