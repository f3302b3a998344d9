/*
 * An immutable snapshot of live room data for the chat area. It is Serializable so it can be saved
 * and restored when the screen is recreated.
 */
package com.evdanix.living_sdk.living.duiachat.living.entity;

import java.io.Serializable;

/**
 * 聊天区需要的直播间信息，界面重建时保存。
 */
public class LivingInfoBean implements Serializable {
    /**
     * All fields are assigned only in the constructor, and there are no setters.
     */
    private int actionConfig;
    private boolean isVIP;
    private String nickName;
    private String picUrl;
    private String title;
    /**
     * DuiaChatPresenter uses picUrl as the sender's head image, and uses title and liveId to build
     * the share link.
     */
    private String liveId;

    /**
     * Declares no serialVersionUID, so Java computes one from the class shape. Changing the fields
     * changes that value, and previously serialized copies will then fail to load.
     */
    public LivingInfoBean(int actionConfig, boolean isVIP, String nickName, String picUrl, String title, String liveId) {
        this.actionConfig = actionConfig;
        this.isVIP = isVIP;
        this.nickName = nickName;
        this.picUrl = picUrl;
        this.title = title;
        this.liveId = liveId;
    }

    public int getActionConfig() {
        return actionConfig;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveId() {
        return liveId;
    }
}
