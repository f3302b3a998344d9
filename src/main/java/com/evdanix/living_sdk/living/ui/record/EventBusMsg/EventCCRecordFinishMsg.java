/*
 * Event bus message posted when a CC replay finishes. DuiaRecordActivity shows its finished text
 * whatever the type is.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * CC 回放播放完毕，type 1。
 */
public class EventCCRecordFinishMsg {
    public final IMediaPlayer player;
    public final int type;

    public EventCCRecordFinishMsg(IMediaPlayer player, int type) {
        this.player = player;
        this.type = type;
    }
}
