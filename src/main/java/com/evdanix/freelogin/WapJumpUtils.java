package com.evdanix.freelogin;

import android.net.Uri;

/**
 * 免登录网页地址：在地址后带上用户、平台和应用信息，网页据此直接登录
 */
public class WapJumpUtils {

    public static String getWapUrl(int userId, String password, String platform, WapLoginFree loginFree, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("platform", platform)
                .appendQueryParameter("appType", String.valueOf(loginFree.getAppType()))
                .appendQueryParameter("sku", loginFree.getSku());
        if (userId > 0) {
            builder.appendQueryParameter("userId", String.valueOf(userId))
                    .appendQueryParameter("password", password == null ? "" : password);
        }
        return builder.build().toString();
    }
}
