/*
 * Live-class list item holding both a liveId and a ccRoomId.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 直播课：按 sku 的直播列表项。operatorCompany 为 1 时是 CC 直播（房间号 ccRoomId），否则用 liveId。
 */
public class LiveBean {

    private int id;
    private String title;
    private String liveId;
    private String ccRoomId;
    private int operatorCompany;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }
}
