/*
 * Read-only share text with title, content, link and url fields, plus separate content and link
 * fields for the weibo target.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 分享文案。
 */
public class ShareContentVo {
    private String txTitle;
    private String txContent;
    private String txLink;
    private String txUrl;
    private String weiboContent;
    private String weiboLink;

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

}
