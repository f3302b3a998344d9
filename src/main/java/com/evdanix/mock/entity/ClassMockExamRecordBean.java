package com.evdanix.mock.entity;

/**
 * 用户的模考记录
 */
public class ClassMockExamRecordBean {
    /**
     * 答题状态：0 未开始，2、4 答题中，100 已交卷
     */
    private int writeStatus;

    public int getWriteStatus() {
        return writeStatus;
    }
}
