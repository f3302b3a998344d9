/*
 * Entry in the user's replies list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 我的回复列表项：所回复帖子的 id 与标题、回复内容、回复时间。
 */
public class PersonReplyBean {
    /**
     * Identifies the post that was replied to, not the reply itself.
     */
    private int topicId;
    private String title;
    private String content;
    private String date;

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
