/*
 * Adds the list-only fields to OpenMockExamBean; every other value and getter is inherited.
 */
package com.evdanix.mock.entity;

/**
 * 进行中模考列表的一项：模考本身，加上老师头像、直播状态和用户的考试记录。
 */
public class OpenMockExamListBean extends OpenMockExamBean {
    private String smallImg;     // 老师头像
    private int states;          // 直播状态：0 未开始，1 直播中，2 回放
    private ClassMockExamRecordBean classMockExamRecord;   // 没有考试记录时为 null

    public String getSmallImg() {
        return smallImg;
    }

    public int getStates() {
        return states;
    }

    /**
     * Check for null before reading the record's status or score.
     */
    public ClassMockExamRecordBean getClassMockExamRecord() {
        return classMockExamRecord;
    }
}
