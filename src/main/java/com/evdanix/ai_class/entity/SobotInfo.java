/*
 * Plain mutable holder for nine values with no logic. Each getter returns its field unchanged, so
 * unset strings come back as null and unset ints as 0. Unlike SobotBean it is not Parcelable and
 * its setters return void, so it cannot be chained or written to a Parcel as it stands.
 */
package com.evdanix.ai_class.entity;

public class SobotInfo {

    /**
     * Defaults to 0 until setReceptionMode is called, and the setter checks no range.
     */
    private int receptionMode;

    private int sobotType;

    private String robotId;//机器人id

    private String serverId;

    private String userName;

    private String phoneMsg;

    private String classId;

    private String classMsg;

    /**
     * Kept as a String, while classId in TikuRecordBeanV3 is an int, so values moving between them
     * need converting.
     */
    private String classStudentId;

    public int getReceptionMode() {
        return receptionMode;
    }

    public void setReceptionMode(int receptionMode) {
        this.receptionMode = receptionMode;
    }

    public int getSobotType() {
        return sobotType;
    }

    public void setSobotType(int sobotType) {
        this.sobotType = sobotType;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneMsg() {
        return phoneMsg;
    }

    public void setPhoneMsg(String phoneMsg) {
        this.phoneMsg = phoneMsg;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassMsg() {
        return classMsg;
    }

    public void setClassMsg(String classMsg) {
        this.classMsg = classMsg;
    }

    public String getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(String classStudentId) {
        this.classStudentId = classStudentId;
    }
}
