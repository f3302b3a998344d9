/*
 * Read-only share text with getters only: a separate Weibo content and link sit beside the general
 * title, content, url and icon.
 */
package com.evdanix.video.bean;

/**
 * 视频分享的文案
 */
public class NormalShareInfo {
    private String title;
    private String content;
    private String url;
    private String icon;
    private String weiboContent;
    private String weiboUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public String getWeiboUrl() {
        return weiboUrl;
    }
}
