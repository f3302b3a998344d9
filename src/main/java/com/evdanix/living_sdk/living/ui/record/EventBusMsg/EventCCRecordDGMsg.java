/*
 * Event bus message carrying the replay's document page list with an integer type. The list is
 * shared with receivers, not copied.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;

/**
 * CC 回放的文档页列表（大纲），type 6。
 */
public class EventCCRecordDGMsg {
    public final int type;
    public final ArrayList<ReplayPageInfo> pages;

    public EventCCRecordDGMsg(int type, ArrayList<ReplayPageInfo> pages) {
        this.type = type;
        this.pages = pages;
    }
}
