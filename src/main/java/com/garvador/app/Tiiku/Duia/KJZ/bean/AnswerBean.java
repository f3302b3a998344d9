/*
 * Community Q&A post shown in a home-page list: title, author name and image, date, and reply,
 * like and view counts, all read-only.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 社区问答帖子：首页“考试干货”下的列表项。
 */
public class AnswerBean {

    private int id;
    private String title;
    private String userName;
    private String userImage;
    private String date;
    private int replyNum;
    private int upNum;
    private int viewNum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getDate() {
        return date;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public int getViewNum() {
        return viewNum;
    }
}
