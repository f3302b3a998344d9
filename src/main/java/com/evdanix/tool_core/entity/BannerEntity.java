/*
 * Holds one banner as read from a server reply: an image address and a jump type kept as text.
 */
package com.evdanix.tool_core.entity;

/**
 * 广告位图片（banner）
 */
public class BannerEntity {
    /**
     * The banner's jump type as configured on the server, a number in text form.
     */
    private String type;
    private String imgUrl;

    /**
     * Throws NumberFormatException when the configured type is missing or not a number.
     */
    public int getType() {
        // A type of "2" gives 2.
        return Integer.parseInt(type);
    }

    /** 轮播图地址 */
    public String getImgUrl() {
        return imgUrl;
    }
}
