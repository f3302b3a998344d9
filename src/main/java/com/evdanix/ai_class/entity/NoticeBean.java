/*
 * Holds one class notice: its id, text, creation time, and the poster's name wrapped in a nested
 * User.
 */
package com.evdanix.ai_class.entity;

/**
 * 班级公告
 */
public class NoticeBean {
    private int id;
    private String notice;
    private long createTime;
    private User user;

    /**
     * A nested holder for the poster that carries only the username.
     */
    public static class User {
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null when no user was set, so reading the name needs a null check on getUser()
     * first.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
