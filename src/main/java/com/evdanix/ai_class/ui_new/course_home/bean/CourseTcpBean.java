/*
 * Plain data holder for one agreement entry on the course home page: a kind code, a display name
 * and a status, each with a getter and setter.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * 课程首页的协议：1 保险协议，2 课程协议，3 班型协议
 */
public class CourseTcpBean {
    /**
     * Agreement kind as the class comment lists it: 1, 2 or 3.
     */
    private int type;
    private String name;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
