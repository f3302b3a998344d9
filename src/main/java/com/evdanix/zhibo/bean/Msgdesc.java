/*
 * A Gson-filled ad record for the live list page. It has no setters, so its values come only from
 * the response, and ZhiboListFragment reads only the title from it.
 */
package com.evdanix.zhibo.bean;

/**
 * 直播页广告图：position/order 为广告位，type 与 typeContent 决定点击后的跳转。
 */
public class Msgdesc {
    private int id;
    private int sku;
    private String title;
    private String image;
    private int type;
    private String typeContent;
    private int position;
    private int order;

    public int getId() {
        return id;
    }

    public int getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public int getPosition() {
        return position;
    }

    public int getOrder() {
        return order;
    }
}
