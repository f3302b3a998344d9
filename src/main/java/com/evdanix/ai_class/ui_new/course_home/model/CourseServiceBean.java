/*
 * Data holder for one entry in the service list the presenter receives from the server; the
 * presenter keeps the list as received, and each entry carries a name, an action code and a
 * status.
 */
package com.evdanix.ai_class.ui_new.course_home.model;

/**
 * 班级的一项服务（申请退班、重修、转班、关闭学习、课程须知、投诉建议、查询成绩、积分中心等）：名称、动作码（MyServiceEvent）与状态
 */
public class CourseServiceBean {
    private String name;
    private int action;
    /** 1：有待处理的提示 */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
