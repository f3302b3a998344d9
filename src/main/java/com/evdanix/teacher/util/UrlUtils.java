/*
 * Cleans up image address strings. formatUrl needs a non-null url, since it calls trim first.
 */
package com.evdanix.teacher.util;

/**
 * 图片地址整理。
 */
public class UrlUtils {

    /** 去掉首尾空白，反斜杠换成斜杠，空格转义：" http://images.example\img\a b.png" → "http://images.example/img/a%20b.png" */
    public static String formatUrl(String url) {
        return url.trim().replace('\\', '/').replace(" ", "%20");
    }
}
