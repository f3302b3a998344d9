/*
 * Plain data record for one banner: id, title, image address, type and live-course details.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 论坛横幅，存于Banner表；直播类横幅带直播信息
 */
public class Banner {
    private int id;
    private String title;
    private String imgUrl;
    private int type;
    private String liveId;
    private String startTime;
    private int courseId;
    private int teacherId;
}
