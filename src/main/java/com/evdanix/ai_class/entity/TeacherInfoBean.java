/*
 * Carries a teacher's name and picture URL between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the two strings in the same order, name then
 * picture, and CREATOR ties the constructor to Android's unparcelling.
 */
package com.evdanix.ai_class.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherInfoBean implements Parcelable {

    private String teacherName;
    private String teacherPicUrl;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPicUrl() {
        return teacherPicUrl;
    }

    public void setTeacherPicUrl(String teacherPicUrl) {
        this.teacherPicUrl = teacherPicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so a swapped order would not fail here; it would silently
        // exchange the name and the URL on the receiving side.
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherPicUrl);
    }

    public TeacherInfoBean() {
    }

    /**
     * Null strings survive the round trip, since Parcel's writeString and readString carry null.
     */
    protected TeacherInfoBean(Parcel in) {
        this.teacherName = in.readString();
        this.teacherPicUrl = in.readString();
    }

    public static final Creator<TeacherInfoBean> CREATOR = new Creator<TeacherInfoBean>() {
        @Override
        public TeacherInfoBean createFromParcel(Parcel source) {
            return new TeacherInfoBean(source);
        }

        @Override
        public TeacherInfoBean[] newArray(int size) {
            return new TeacherInfoBean[size];
        }
    };

    @Override
    public String toString() {
        // Null fields print as 'null' in quotes.
        return "TeacherInfoBean{" +
                "teacherName='" + teacherName + '\'' +
                ", teacherPicUrl='" + teacherPicUrl + '\'' +
                '}';
    }
}
