/*
 * Turns a resource path into a full address and appends the suffix. Null stays null, and addresses
 * starting with http, https included, are kept as they are.
 */
package com.evdanix.duiba.kjb_lib.api;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.navigation.EnvConfig;

/**
 * 图片、语音等资源的地址：相对地址拼上当前环境的资源域名
 */
public class UrlUtils {

    public static String getFullUrl(Context context, String url, String suffix) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http")) {
            return url + suffix;
        }
        String env = EnvConfig.getEnv(context);
        // Any environment other than test or rdtest, including the default release, uses the
        // production host.
        String host = env.equals("test") ? "http://test.tu.example/" : env.equals("rdtest") ? "http://rd.tu.example/" : "http://tu.example/";
        return host + url + suffix;
    }
}
