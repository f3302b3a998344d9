/*
 * Holds seven values as a mutable bean and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together.
 * toString renders every field for logging.
 */
package com.evdanix.ai_class.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SobotBean implements Parcelable {

    private int hasService;
    private String serviceKey;
    private String userStudentName;
    private String keyType;
    private String robotId;
    private int receptionMode;
    private String className;

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getUserStudentName() {
        return userStudentName;
    }

    public void setUserStudentName(String userStudentName) {
        this.userStudentName = userStudentName;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public int getReceptionMode() {
        return receptionMode;
    }

    public void setReceptionMode(int receptionMode) {
        this.receptionMode = receptionMode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is int, four strings, int, string, and it must match the reads in the
        // Parcel constructor exactly. If a field is added or moved in only one place, later values
        // land in the wrong fields or readInt consumes string data.
        dest.writeInt(this.hasService);
        dest.writeString(this.serviceKey);
        dest.writeString(this.userStudentName);
        dest.writeString(this.keyType);
        dest.writeString(this.robotId);
        dest.writeInt(this.receptionMode);
        dest.writeString(this.className);
    }

    public SobotBean() {
    }

    /**
     * Reads the fields back in writeToParcel's order, so the parcel must be positioned where that
     * write began.
     */
    protected SobotBean(Parcel in) {
        this.hasService = in.readInt();
        this.serviceKey = in.readString();
        this.userStudentName = in.readString();
        this.keyType = in.readString();
        this.robotId = in.readString();
        this.receptionMode = in.readInt();
        this.className = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the object,
     * so renaming it breaks unparcelling.
     */
    public static final Creator<SobotBean> CREATOR = new Creator<SobotBean>() {
        @Override
        public SobotBean createFromParcel(Parcel source) {
            return new SobotBean(source);
        }

        @Override
        public SobotBean[] newArray(int size) {
            return new SobotBean[size];
        }
    };

    @Override
    public String toString() {
        // A null string field prints as 'null' inside quotes, which looks the same as the text
        // null.
        return "SobotBean{" +
                "hasService=" + hasService +
                ", serviceKey='" + serviceKey + '\'' +
                ", userStudentName='" + userStudentName + '\'' +
                ", keyType='" + keyType + '\'' +
                ", robotId='" + robotId + '\'' +
                ", receptionMode=" + receptionMode +
                ", className='" + className + '\'' +
                '}';
    }
}
