/*
 * Carries the id of a class Q&A community and the time it opens.
 */
package com.evdanix.ai_class.entity;

/**
 * 班级答疑社区：开放时间
 */
public class ClassBBSInfoBean {
    private int bbsId;
    /**
     * Stored as a raw long, so compare it only with times in the same unit.
     */
    private long openDate;

    public int getBbsId() {
        return bbsId;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

}
