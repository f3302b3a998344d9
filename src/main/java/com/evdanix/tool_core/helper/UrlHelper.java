/*
 * Maps the ENVIRONMENT constant to a web base address.
 */
package com.evdanix.tool_core.helper;

/**
 * 环境与网页域名
 */
public class UrlHelper {

    /**
     * 构建环境：release / test / rdtest，服务接口、网页和图片的域名都按它选取。
     */
    public static final String ENVIRONMENT = "release";

    //网页域名
    private static final String WAP_RELEASE = "https://www.classhub.example";
    private static final String WAP_TEST = "http://www.test.classhub.example";
    private static final String WAP_RDTEST = "http://www.rd.classhub.example";

    /**
     * 网页域名，不带末尾的斜杠
     */
    public static String getBaseUrl() {
        // The comparison ignores case, so TEST selects the test address too.
        if ("rdtest".equalsIgnoreCase(ENVIRONMENT)) {
            return WAP_RDTEST;
        } else if ("test".equalsIgnoreCase(ENVIRONMENT)) {
            return WAP_TEST;
        }
        // Any value other than rdtest or test, including release, selects the release address.
        return WAP_RELEASE;
    }
}
