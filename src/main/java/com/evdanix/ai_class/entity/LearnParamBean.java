/*
 * Carries everything the class learning page needs in order to open. This includes user and
 * student ids, the SKU, the class and schedule ids, class display data, and the interview tag. It
 * is Serializable so the whole set can be passed as one object.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * 进入班级学习页时带的参数；auditClassId 不为 0 时为旁听的班级
 */
public class LearnParamBean implements Serializable {
    /**
     * Fixed at 1, so changing a field's type breaks reading objects serialized before the change.
     */
    private static final long serialVersionUID = 1L;
    private int userId;
    private int studentId;
    private int skuId;
    private int classId;
    /**
     * Example: auditClassId 0 with classId 12 means the user's own class 12, while auditClassId 34
     * marks class 34 as an audited class.
     */
    private int auditClassId;
    private int classScheduleId;
    private int classStudentId;
    /**
     * A String status, so compare it by string value.
     */
    private String payTermsStatus;
    private int classTypeId;
    private String className;
    private String classNo;
    private String classImg;
    /**
     * classId, classScheduleId, classNo and baseScheduleUuid have the same names and types as in
     * OtherClassBean.
     */
    private String baseScheduleUuid;
    private int interviewTag;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public String getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(String payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public int getInterviewTag() {
        return interviewTag;
    }

    public void setInterviewTag(int interviewTag) {
        this.interviewTag = interviewTag;
    }

}
