/*
 * Four private fields with no accessors, so only reflection fills or reads them.
 */
package com.evdanix.video.bean;

/**
 * 强制分享的文案
 */
public class ShareInfo {
    private String title;
    private String content;
    private String url;
    private String icon;
}
