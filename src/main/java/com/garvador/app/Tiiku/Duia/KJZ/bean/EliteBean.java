/*
 * Featured community post with title, author, date, image list and view, reply and like counts.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 精英试题（社区精选帖子）。
 */
public class EliteBean {
    private int id;
    private String title;
    private String userName;
    private String userImage;
    private String date;
    /**
     * getImages returns this list itself, not a copy, so changes made through it change the bean.
     */
    private java.util.List<String> images;
    private int viewNum;
    private int replyNum;
    private int upNum;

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

    public java.util.List<String> getImages() {
        return images;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getUpNum() {
        return upNum;
    }

}
