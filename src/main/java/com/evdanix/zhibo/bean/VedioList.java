/*
 * One live session row. Gson fills it from the list APIs, and ORMLite stores it in the VedioList
 * table. Fields are private and have no setters except peopleNum and isyuyue, so those two are the
 * only values the app changes after loading. Both libraries write the other fields by reflection,
 * so field names double as JSON keys and column names.
 */
package com.evdanix.zhibo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一场直播：服务端返回的字段，同时是本地直播表的一行（按 skuId 整体替换，按 title 更新预约状态）。
 */
@DatabaseTable(tableName = "VedioList")
public class VedioList {
    @DatabaseField
    private int id;
    @DatabaseField
    private int courseId;
    @DatabaseField
    private String liveId;
    @DatabaseField
    private int skuId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String teacherName;
    @DatabaseField
    private String picTeacher;
    @DatabaseField
    private int peopleNum;
    //开始、结束时间，HH:mm
    @DatabaseField
    private String startTime;
    @DatabaseField
    private String endTime;
    //0 直播中，1 未开始（可预约），2 已结束
    @DatabaseField
    private int states;
    //直播当天，毫秒
    @DatabaseField
    private String rightDate;
    @DatabaseField
    private String recordRoomId;
    @DatabaseField
    private String ccRoomId;
    //1 为 CC 直播，其他为展示互动
    @DatabaseField
    private int operatorCompany;
    @DatabaseField
    private boolean isyuyue;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    /**
     * Lets the app update the viewer count locally without reloading the row.
     */
    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStates() {
        return states;
    }

    public String getRightDate() {
        return rightDate;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    /**
     * The odd getter name does not follow bean naming, so tools that look for isIsyuyue or
     * getIsyuyue will not find it.
     */
    public boolean Getisyuyue() {
        return isyuyue;
    }

    public void setIsyuyue(boolean isyuyue) {
        this.isyuyue = isyuyue;
    }

    @Override
    public String toString() {
        // Shows only the fields used when debugging booking state, not the whole row.
        return "VedioList{id=" + id + ", title=" + title + ", states=" + states + ", isyuyue=" + isyuyue + "}";
    }
}
