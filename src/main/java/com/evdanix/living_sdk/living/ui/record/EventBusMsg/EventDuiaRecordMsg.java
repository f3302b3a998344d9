/*
 * Event bus message for replay player events. Receivers cast first and second according to type,
 * for example to Integer for init and position events.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/**
 * 回放播放器的事件（类型见 VodPlayContract.RECORDPLAY）和它的两个参数。
 */
public class EventDuiaRecordMsg {
    public final int type;
    public final Object first;
    public final Object second;

    public EventDuiaRecordMsg(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
