/*
 * A setter-only holder for one chat line of a replay, carrying sender, avatar, text, playback
 * time, chat type and receiver name exactly as the caller sets them.
 */
package com.evdanix.living_sdk.living.duiachat.record.chat;

/**
 * 回放中的一条聊天，time 为消息在回放中的时间点（毫秒）。
 */
public class VodChatMessageItem {
    private String sender;
    private String sendHeadImg;
    private String msg;
    private String time;
    private int chatType;
    private String receiverName;

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSendHeadImg(String sendHeadImg) {
        this.sendHeadImg = sendHeadImg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
