/*
 * Event bus message carrying an integer command type and a URL for the replay player.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/**
 * 回放界面发给播放器的指令：9 用 castUrl 从头重播。
 */
public class EventRecordMsg {
    public final int type;
    public final String castUrl;

    public EventRecordMsg(int type, String castUrl) {
        this.type = type;
        this.castUrl = castUrl;
    }
}
