/*
 * Immutable event bus message pairing an integer type with an untyped payload that the receiver
 * must cast.
 */
package com.evdanix.living_sdk.living.ui.duiamsg;

/**
 * 直播间内部的 EventBus 消息：type 11 为聊天区发给播放区的界面指令，data 为显示方式或指令。
 */
public class EventDuiaSDKMsg {
    public final int type;
    public final Object data;

    public EventDuiaSDKMsg(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
