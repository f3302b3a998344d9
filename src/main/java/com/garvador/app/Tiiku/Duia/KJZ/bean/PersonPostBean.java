/*
 * Read-only entry in the user's own posts or favourites list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 我的帖子/收藏列表项：帖子 id、标题、发帖时间、回复数。
 */
public class PersonPostBean {
    private int id;
    private String title;
    private String date;
    private int replyNum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getReplyNum() {
        return replyNum;
    }
}
