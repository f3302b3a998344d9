/*
 * Banner ad data with getters only; nothing in this class sets a field.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 广告位（banner）。
 */
public class AdvertisingVo {
    private int id;
    private int sku;
    private String title;
    private String image;
    private int type;
    private String typeContent;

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

}
