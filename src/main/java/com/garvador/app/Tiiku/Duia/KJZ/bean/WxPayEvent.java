/*
 * Payment-screen EventBus message. The type is fixed at construction; comId is attached
 * afterwards.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 支付页面的 EventBus 消息：type 为事件类型（5 为登录完成），comId 为用户来源标识。
 */
public class WxPayEvent {

    private int type;
    /**
     * Null until setComId is called.
     */
    private String comId;

    public WxPayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}
