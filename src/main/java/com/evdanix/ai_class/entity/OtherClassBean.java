/*
 * Describes another class of the same class type: its ids, number, type title, start and end
 * times, and teacher name. It is Serializable so it can be stored or passed in serialized form.
 * classId, classScheduleId, classNo and baseScheduleUuid have the same names and types as in
 * LearnParamBean.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * 同班型的其他班级（可旁听）
 */
public class OtherClassBean implements Serializable {
    /**
     * Fixed at 1, so changing a field's type breaks objects serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private int classId;
    private int classScheduleId;
    private String classNo;
    private String baseScheduleUuid;
    private String classTypeTitle;
    /**
     * startDate and endDate are plain longs, and nothing here checks that the end comes after the
     * start.
     */
    private long startDate;
    private long endDate;
    private String teacherName;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

}
