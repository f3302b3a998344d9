/*
 * Plain data record for one forum user: name, avatar, registration date, mobile, address,
 * birthday, sex and vip level.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 论坛用户，存于User表
 */
public class User {
    private int id;
    private String username;
    private String userImage;
    private String registDate;
    private String mobile;
    private String userAddress;
    private String birthday;
    private String sex;
    private int vip;
}
