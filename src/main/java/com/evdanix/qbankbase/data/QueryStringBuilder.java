/*
 * Builds "videoid=<id>&format=xml", URL-encoding the id; a null id gives an empty value.
 */
package com.evdanix.qbankbase.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * CC 视频接口（api/mobile）的查询串：题目视频解析里存的是 CC 的视频编号。
 */
public class QueryStringBuilder {

    public static String build(String videoId) {
        try {
            // URLEncoder turns a space into + and & into %26, so "a b&c" becomes
            // "videoid=a+b%26c&format=xml".
            return "videoid=" + URLEncoder.encode(videoId == null ? "" : videoId, "UTF-8") + "&format=xml";
        } catch (UnsupportedEncodingException e) {
            return "videoid=" + videoId + "&format=xml";
        }
    }
}
