/*
 * Read-only record of one user's attempt at a mock exam, exposed through getters only.
 */
package com.evdanix.mock.entity;

/**
 * 用户的模考记录
 */
public class ClassMockExamRecordBean {
    /**
     * 答题状态：0 未开始，2、4 答题中，100 已交卷
     */
    private int writeStatus;
    private int mockId;
    private String userPaperId;
    /**
     * 试卷状态：3 已出分
     */
    private int paperStatus;
    /**
     * A double, so fractional scores are kept.
     */
    private double score;

    public int getWriteStatus() {
        return writeStatus;
    }

    public int getMockId() {
        return mockId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public double getScore() {
        return score;
    }
}
