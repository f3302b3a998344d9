/*
 * Data object for one topic, filled by Gson from the forum endpoints and mapped to a local table
 * by its annotation. Gson matches JSON keys to field names, so renaming a field stops that value
 * from being read.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 论坛主题（帖子），存于Topic2表（列见 TopicDbHelper.createTopicTableSql）
 */
@Table(name = "Topic2")
public class Topic {
    private int id;
    private int isTeacher;
    private int collectCount;
    private String groupName;
    private String userImage;
    private int localCategoryId;
    /** 图片地址，逗号分隔 */
    private String imagesArray;
    private int viewNum;
    private int isCollect;
    private String date;
    private int sortNum;
    private int replyNum;
    private int vip;
    private String title;
    private String username;
    private int topicType;
    private int userId;
    private int localType;
    private int light;
    private int top;
    private String fullTime;
    private int upYet;
    private int upNum;
    private int replyType;
    /** 每日一练的试卷id，大于0时可答题 */
    private int paperId;
    private String audio;
    private int categoryId;
    private String content;
    private int groupId;
    private int isBangzhu;
    private String audioSecond;
    private int isClass;
    private String categoryName;

    public int getId() {
        return id;
    }

    /**
     * Returns the raw string as stored, not a split list.
     */
    public String getImagesArray() {
        return imagesArray;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getDate() {
        return date;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getUserId() {
        return userId;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returning the title lets toString-based displays list topics by their title.
     */
    @Override
    public String toString() {
        return title;
    }
}
