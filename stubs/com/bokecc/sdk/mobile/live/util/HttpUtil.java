// Stand-in for the CC (bokecc) live SDK's HttpUtil, which cannot be had: only its log level.
package com.bokecc.sdk.mobile.live.util;

public class HttpUtil {

    public enum HttpLogLevel {
        NONE, GENERAL, DETAIL
    }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.NONE;
}
