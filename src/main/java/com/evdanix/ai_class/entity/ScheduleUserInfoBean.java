/*
 * Carries a course's learning stats keyed by courseUUID, the same String that CourseBean holds, so
 * the two can be matched on it.
 */
package com.evdanix.ai_class.entity;

/**
 * 某节课（按课程 UUID）的学习数据：观看与作业完成百分比
 */
public class ScheduleUserInfoBean {
    private String courseUUID;
    /**
     * watchPercentage is an int, homeEndPercentage is a double, and CourseBean's watchProgress is
     * a String, so convert before comparing any two of them.
     */
    private int watchPercentage;
    private double homeEndPercentage;

    public String getCourseUUID() {
        return courseUUID;
    }

    public void setCourseUUID(String courseUUID) {
        this.courseUUID = courseUUID;
    }

    public int getWatchPercentage() {
        return watchPercentage;
    }

    public void setWatchPercentage(int watchPercentage) {
        this.watchPercentage = watchPercentage;
    }

    public double getHomeEndPercentage() {
        return homeEndPercentage;
    }

    public void setHomeEndPercentage(double homeEndPercentage) {
        this.homeEndPercentage = homeEndPercentage;
    }

}
