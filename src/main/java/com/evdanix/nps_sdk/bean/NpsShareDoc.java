/*
 * Holds the share text returned by findShareList for an app type. It has pop-up titles and
 * contents for high and low scores, plus link and content fields for sharing. Gson fills the
 * private fields by matching JSON names, and the setters allow them to be filled by hand.
 * getPopAlertTitle picks either the high or the low pair and joins it into one string.
 */
package com.evdanix.nps_sdk.bean;

/**
 * 活动信息bean类
 */
public class NpsShareDoc {
    private int id;
    private int appId;
    /**
     * The high pair is used when getPopAlertTitle receives true, and the low pair otherwise.
     */
    private String highPopTitle;
    private String highPopContent;
    private String lowPopTitle;
    private String lowPopContent;

    private String txTitle;
    private String txContent;
    private String txLink;
    private String txUrl;
    private String weiboLink;
    private String weiboContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getHighPopTitle() {
        return highPopTitle;
    }

    public void setHighPopTitle(String highPopTitle) {
        this.highPopTitle = highPopTitle;
    }

    public String getHighPopContent() {
        return highPopContent;
    }

    public void setHighPopContent(String highPopContent) {
        this.highPopContent = highPopContent;
    }

    public String getLowPopTitle() {
        return lowPopTitle;
    }

    public void setLowPopTitle(String lowPopTitle) {
        this.lowPopTitle = lowPopTitle;
    }

    public String getLowPopContent() {
        return lowPopContent;
    }

    public void setLowPopContent(String lowPopContent) {
        this.lowPopContent = lowPopContent;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public void setTxTitle(String txTitle) {
        this.txTitle = txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public void setTxContent(String txContent) {
        this.txContent = txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public void setTxLink(String txLink) {
        this.txLink = txLink;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public void setWeiboLink(String weiboLink) {
        this.weiboLink = weiboLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    /**
     * 根据是否高分获取标题和内容
     *
     * @param high 是否高分
     * @return 标题和内容
     */
    public String getPopAlertTitle(boolean high) {
        // The title and content are separated by a blank line. For example, high title "A" and
        // content "B" give "A\n\nB". StringBuffer appends a null part as the text "null".
        return high ? new StringBuffer().append(getHighPopTitle()).append("\n\n").append(getHighPopContent())
                .toString() : new StringBuffer().append(getLowPopTitle()).append("\n\n").append(getLowPopContent())
                .toString();
    }
}
