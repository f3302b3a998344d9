/*
 * Plain entity with an id and a vip flag, built either empty or with both values.
 */
package com.evdanix.qbankbase.bean;

/**
 * 题库的当前用户（greenDAO 实体）：id 为 0 表示未登录，vip 为 "1" 表示会员；表 USERS 由 UsersDao 读写。
 */
public class Users {

    /**
     * Boxed Long, so besides 0 the id is null after the no-argument constructor.
     */
    private Long id;
    private String vip;

    public Users() {
    }

    public Users(Long id, String vip) {
        this.id = id;
        this.vip = vip;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
