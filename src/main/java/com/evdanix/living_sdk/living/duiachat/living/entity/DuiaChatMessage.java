/*
 * A chat message as it is exchanged with the chat server, with a plain text form and a rich form.
 */
package com.evdanix.living_sdk.living.duiachat.living.entity;

/**
 * 直播间的一条聊天：发送者、头像，纯文本和富文本两种内容。
 */
public class DuiaChatMessage {
    /**
     * The field names are used as the JSON keys when ChatManager parses a message with Gson.
     * Renaming a field stops that field from being filled by incoming data.
     */
    private String sendName;
    private String headImg;
    /**
     * The snake_case names match the form keys that ChatManager.send posts ("str_text",
     * "str_rich") and the JSON that receive parses.
     */
    private String str_text;
    private String str_rich;

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getStr_text() {
        return str_text;
    }

    public void setStr_text(String str_text) {
        this.str_text = str_text;
    }

    public String getStr_rich() {
        return str_rich;
    }

    public void setStr_rich(String str_rich) {
        this.str_rich = str_rich;
    }

    @Override
    public String toString() {
        // Leaves headImg out of the log text.
        return "DuiaChatMessage{sendName=" + sendName + ", str_text=" + str_text + ", str_rich=" + str_rich + "}";
    }
}
