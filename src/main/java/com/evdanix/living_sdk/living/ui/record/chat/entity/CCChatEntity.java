/*
 * Holds one chat message as plain mutable fields with setters and getters and no logic. Values are
 * stored exactly as given, with no checks or conversion.
 */
package com.evdanix.living_sdk.living.ui.record.chat.entity;

/**
 * CC 的一条聊天，time 为回放中的秒数。
 */
public class CCChatEntity {
    private String userId;
    private String userName;
    private String userAvatar;
    private boolean isPrivate;
    private boolean isPublisher;
    /**
     * Message text as given, with no trimming or escaping.
     */
    private String msg;
    /**
     * Kept as text, not a number, so callers must parse it before comparing it with a playback
     * position.
     */
    private String time;
    private String receivedUserName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setPublisher(boolean isPublisher) {
        this.isPublisher = isPublisher;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReceivedUserName() {
        return receivedUserName;
    }
}
