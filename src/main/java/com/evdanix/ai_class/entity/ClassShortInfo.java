/*
 * Collects short info about a class: end and stop times, the guarantee period, the scholarship,
 * share unlock, and the state of transfer, drop-out and rebuild applications. Each of the three
 * applications comes as an int status plus a String view field. Rebuild also carries an order id.
 * The class only stores these values and applies no rule of its own.
 */
package com.evdanix.ai_class.entity;

/**
 * 班级简要信息：结课与质保期、奖学金、分享解锁，以及转班/退班/重修的申请状态
 */
public class ClassShortInfo {
    /**
     * classEnd, classStopTime and deadLine are stored as sent, with no unit conversion here.
     */
    private long classEnd;
    private long classStopTime;
    private long deadLine;
    /** 2：质保期可延期 */
    private int guaType;
    private int allowGua;
    private int burse;
    private String classTypeTitle;
    private String classNo;
    /** 8：分享解锁的班级 */
    private int classCourseType;
    /** 0：还没分享解锁 */
    private int userShare;
    /**
     * The transfer application comes as a status code plus a view string. The string is null when
     * never set.
     */
    private int classStudentChangeStatus;
    private String classStudentChangeView;
    /**
     * The drop-out application uses the same status-and-view pairing.
     */
    private int classDropOutStatus;
    private String classDropOutView;
    /**
     * The rebuild application uses the same pairing, and classRebuildOrderId below also belongs to
     * it.
     */
    private int classRebuildStatus;
    private String classRebuildView;
    private String newClassNo;
    /**
     * A long, unlike the int ids used elsewhere in these beans.
     */
    private long classRebuildOrderId;
    private int closeStatus;

    public long getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(long classEnd) {
        this.classEnd = classEnd;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    /**
     * Returns 2 when the guarantee period can be extended, so test for equality with 2 rather than
     * for non-zero.
     */
    public int getGuaType() {
        return guaType;
    }

    public void setGuaType(int guaType) {
        this.guaType = guaType;
    }

    public int getAllowGua() {
        return allowGua;
    }

    public void setAllowGua(int allowGua) {
        this.allowGua = allowGua;
    }

    public int getBurse() {
        return burse;
    }

    public void setBurse(int burse) {
        this.burse = burse;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    /**
     * Example: classCourseType 8 with userShare 0 is a share-unlock class that the user has not
     * yet unlocked by sharing.
     */
    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int getUserShare() {
        return userShare;
    }

    public void setUserShare(int userShare) {
        this.userShare = userShare;
    }

    public int getClassStudentChangeStatus() {
        return classStudentChangeStatus;
    }

    public void setClassStudentChangeStatus(int classStudentChangeStatus) {
        this.classStudentChangeStatus = classStudentChangeStatus;
    }

    public String getClassStudentChangeView() {
        return classStudentChangeView;
    }

    public void setClassStudentChangeView(String classStudentChangeView) {
        this.classStudentChangeView = classStudentChangeView;
    }

    public int getClassDropOutStatus() {
        return classDropOutStatus;
    }

    public void setClassDropOutStatus(int classDropOutStatus) {
        this.classDropOutStatus = classDropOutStatus;
    }

    public String getClassDropOutView() {
        return classDropOutView;
    }

    public void setClassDropOutView(String classDropOutView) {
        this.classDropOutView = classDropOutView;
    }

    public int getClassRebuildStatus() {
        return classRebuildStatus;
    }

    public void setClassRebuildStatus(int classRebuildStatus) {
        this.classRebuildStatus = classRebuildStatus;
    }

    public String getClassRebuildView() {
        return classRebuildView;
    }

    public void setClassRebuildView(String classRebuildView) {
        this.classRebuildView = classRebuildView;
    }

    public String getNewClassNo() {
        return newClassNo;
    }

    public void setNewClassNo(String newClassNo) {
        this.newClassNo = newClassNo;
    }

    public long getClassRebuildOrderId() {
        return classRebuildOrderId;
    }

    public void setClassRebuildOrderId(long classRebuildOrderId) {
        this.classRebuildOrderId = classRebuildOrderId;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

}
