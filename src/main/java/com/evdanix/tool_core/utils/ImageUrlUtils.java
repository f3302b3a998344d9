/*
 * Turns image paths from the server into full URLs on the environment's image host.
 */
package com.evdanix.tool_core.utils;

import com.evdanix.tool_core.helper.UrlHelper;

/**
 * 图片地址
 */
public class ImageUrlUtils {

    //图片域名
    private static final String PIC_RELEASE = "http://tu.classhub.example";
    private static final String PIC_TEST = "http://tu.so.classhub.example";

    /**
     * Makes a server image path a full address on the image host; an address that already starts
     * with "http" is returned as it is, and null or "" gives "".
     */
    public static String getImageUrl(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        if (path.startsWith("http")) {
            return path;
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // Only an ENVIRONMENT equal to "release" (in any case) uses the release host. Every other
        // value, including "test", "rdtest" and null, uses the test host. For example, "a/b.jpg"
        // becomes the host plus "/a/b.jpg".
        String host = "release".equalsIgnoreCase(UrlHelper.ENVIRONMENT) ? PIC_RELEASE : PIC_TEST;
        return host + path;
    }
}
