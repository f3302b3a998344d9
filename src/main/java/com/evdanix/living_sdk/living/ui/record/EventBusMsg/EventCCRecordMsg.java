/*
 * Event bus message carrying the CC replay player itself, so receivers read duration, position and
 * playing state directly from it.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * CC 回放播放器的状态：0 准备好，1 每秒的播放进度。
 */
public class EventCCRecordMsg {
    public final int type;
    public final IjkMediaPlayer player;

    public EventCCRecordMsg(int type, IjkMediaPlayer player) {
        this.type = type;
        this.player = player;
    }
}
