/*
 * Share content reply decoded by field name; getResInfo is meaningful only when getState returns
 * 0.
 */
package com.evdanix.qbankbase.bean;

/**
 * 题库分享的内容（state 为 0 时 resInfo 有效）。
 */
public class QbankShareContentVo {

    private int state;
    private ShareBean resInfo;

    public int getState() {
        return state;
    }

    public ShareBean getResInfo() {
        return resInfo;
    }

    /**
     * Field names must match the JSON keys exactly, since none carry SerializedName.
     */
    public static class ShareBean {
        private String txTitle;
        private String txContent;
        private String txLink;//分享的链接
        private String txUrl;//分享的图片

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
    }
}
