/*
 * Holds one chapter of a class: its id and name, whether it is bought, its question bank state,
 * and the courses under it.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 班级的一个大章，含其下的课程与购买状态
 */
public class ChapterBean implements Serializable {
    /**
     * Fixed at 1 for Java serialization. Every CourseBean in courseList must also stay
     * Serializable, or serializing a chapter fails.
     */
    private static final long serialVersionUID = 1L;
    private int chapterId;
    private String chapterName;
    /** 章节是否已购买，未购买时列表首项为购买入口 */
    private boolean chapterIsBuy;
    /** 章节题库状态：1 课程，2 作业，3 题库 */
    private int qBankState;
    /**
     * Null when never set, so callers must check it before iterating.
     */
    private List<CourseBean> courseList;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean isChapterIsBuy() {
        return chapterIsBuy;
    }

    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public int getQBankState() {
        return qBankState;
    }

    public void setQBankState(int qBankState) {
        this.qBankState = qBankState;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

}
