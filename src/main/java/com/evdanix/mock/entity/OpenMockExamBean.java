/*
 * Read-only holder for one open mock exam; it has getters only, so nothing here sets or checks the
 * values.
 */
package com.evdanix.mock.entity;

/**
 * 公开模考：考试时间为毫秒时间戳，直播课的日期为时间戳、起止时间为 "HH:mm" 文字。
 */
public class OpenMockExamBean {
    private int openMockExamId;
    private String name;
    /**
     * The exam runs from this time to reportTime, both in milliseconds.
     */
    private long examStartTime;   // 考试开始时间
    private long reportTime;      // 出报告时间，也是考试结束时间
    private long classDate;       // 直播日期
    /**
     * Kept as text, so it must be parsed before it can be combined with classDate.
     */
    private String classStartTime;
    private String classEndTime;

    public int getOpenMockExamId() {
        return openMockExamId;
    }

    public String getName() {
        return name;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public long getClassDate() {
        return classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }
}
