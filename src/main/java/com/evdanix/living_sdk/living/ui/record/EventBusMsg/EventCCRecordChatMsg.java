/*
 * Event bus message carrying a batch of replayed chat items with an integer type. The list is
 * passed as given and shared with receivers.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import com.evdanix.living_sdk.living.duiachat.record.chat.VodChatMessageItem;

import java.util.List;

/**
 * CC 回放的聊天记录，type 1 为一批消息。
 */
public class EventCCRecordChatMsg {
    public final int type;
    public final List<VodChatMessageItem> chatList;

    public EventCCRecordChatMsg(int type, List<VodChatMessageItem> chatList) {
        this.type = type;
        this.chatList = chatList;
    }
}
