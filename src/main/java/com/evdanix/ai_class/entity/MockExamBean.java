/*
 * Describes one class mock exam: the paper, the exam window and report time, and the courseware
 * link. It also covers the review lecture's date, times, platform and state, both room ids, and
 * the user's own record from the mock module. The exam times are longs, while the review lecture
 * mixes a long date with String start and end times, so each needs its own handling.
 */
package com.evdanix.ai_class.entity;

import com.evdanix.mock.entity.ClassMockExamRecordBean;

/**
 * 班级模考：考试与报告时间、课件、讲评直播与我的答题记录
 */
public class MockExamBean {
    private int id;
    private String name;
    private int classId;
    /**
     * An int, while the course paper ids in CourseBean are Strings.
     */
    private int paperId;
    /**
     * examStartTime, examEndTime and reportTime are plain longs, and no ordering between them is
     * enforced here.
     */
    private long examStartTime;
    private long examEndTime;
    private long reportTime;
    private String pptUrl;
    /**
     * The review lecture's day is a long, while its start and end are Strings, unlike CourseBean,
     * which keeps all three as Strings.
     */
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    /** 讲评直播：1 CC，2 展示互动 */
    private int type;
    /** 讲评直播：0 未开始，1 直播中，2 回放 */
    private int states;
    private String ccRoomId;
    private String genseeId;
    /**
     * Holds the user's record from the mock module; it is null when never set.
     */
    private ClassMockExamRecordBean classMockExamRecordBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    /**
     * 1 for CC and 2 for the interactive platform. Both room ids are kept whatever the type.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Counts from 0 (not started, live, replay), unlike CourseBean.courseStatus, which runs from 1
     * to 3, so don't mix the two.
     */
    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public ClassMockExamRecordBean getClassMockExamRecordBean() {
        return classMockExamRecordBean;
    }

    public void setClassMockExamRecordBean(ClassMockExamRecordBean classMockExamRecordBean) {
        this.classMockExamRecordBean = classMockExamRecordBean;
    }

}
