/*
 * Holds one section heading for the course home list; the title is given at construction and can
 * be replaced later.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * 课程首页的分区标题
 */
public class CourseTitleBean {
    private String title;

    public CourseTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
