/*
 * Immutable EventBus message: both fields are public and final.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 首页内部的 EventBus 消息：what 为消息码（1002 直播列表、1003 打开侧滑菜单、1004 刷新科目、1005 咨询、
 * 1007 下拉刷新、1008 小能已读、1009 隐藏红点），obj 为附带数据。
 */
public class MessageEvent {

    public final int what;
    /**
     * Untyped, so each receiver casts it according to what.
     */
    public final Object obj;

    public MessageEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
