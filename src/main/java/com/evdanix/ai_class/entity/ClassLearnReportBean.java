/*
 * Holds seven long learning-report figures and carries them between Android components through a
 * Parcel. writeToParcel writes the seven fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR calls that constructor whenever the platform rebuilds an
 * instance from a Parcel.
 */
package com.evdanix.ai_class.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：班级学习报告
 */
public class ClassLearnReportBean implements Parcelable {
    private long classAvg;
    private long myRateOfLearn;
    private long myRequiredCoursesTime;
    private long myHomeTime;
    private long myFreeVideoTime;
    private long myTikuTime;
    private long myTotalTime;

    public long getClassAvg() {
        return classAvg;
    }

    public void setClassAvg(long classAvg) {
        this.classAvg = classAvg;
    }

    public long getMyRateOfLearn() {
        return myRateOfLearn;
    }

    public void setMyRateOfLearn(long myRateOfLearn) {
        this.myRateOfLearn = myRateOfLearn;
    }

    public long getMyRequiredCoursesTime() {
        return myRequiredCoursesTime;
    }

    public void setMyRequiredCoursesTime(long myRequiredCoursesTime) {
        this.myRequiredCoursesTime = myRequiredCoursesTime;
    }

    public long getMyHomeTime() {
        return myHomeTime;
    }

    public void setMyHomeTime(long myHomeTime) {
        this.myHomeTime = myHomeTime;
    }

    public long getMyFreeVideoTime() {
        return myFreeVideoTime;
    }

    public void setMyFreeVideoTime(long myFreeVideoTime) {
        this.myFreeVideoTime = myFreeVideoTime;
    }

    public long getMyTikuTime() {
        return myTikuTime;
    }

    public void setMyTikuTime(long myTikuTime) {
        this.myTikuTime = myTikuTime;
    }

    public long getMyTotalTime() {
        return myTotalTime;
    }

    public void setMyTotalTime(long myTotalTime) {
        this.myTotalTime = myTotalTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, so there are no special
        // contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the whole format: values in a Parcel carry no names, so each field
        // must be read back at the same position. A new field has to be added here and in the
        // Parcel constructor at matching positions.
        dest.writeLong(this.classAvg);
        dest.writeLong(this.myRateOfLearn);
        dest.writeLong(this.myRequiredCoursesTime);
        dest.writeLong(this.myHomeTime);
        dest.writeLong(this.myFreeVideoTime);
        dest.writeLong(this.myTikuTime);
        dest.writeLong(this.myTotalTime);
    }

    /**
     * The no-argument constructor leaves every figure at 0 until the setters assign it.
     */
    public ClassLearnReportBean() {
    }

    public ClassLearnReportBean(Parcel parcel) {
        // The reads must follow writeToParcel's order exactly; swapping two lines would silently
        // put, for example, the myHomeTime value into myRequiredCoursesTime.
        this.classAvg = parcel.readLong();
        this.myRateOfLearn = parcel.readLong();
        this.myRequiredCoursesTime = parcel.readLong();
        this.myHomeTime = parcel.readLong();
        this.myFreeVideoTime = parcel.readLong();
        this.myTikuTime = parcel.readLong();
        this.myTotalTime = parcel.readLong();
    }

    /**
     * The Parcelable contract requires this field; the framework uses it to rebuild single
     * instances and arrays when unparcelling.
     */
    public static final Creator<ClassLearnReportBean> CREATOR = new Creator<ClassLearnReportBean>() {
        @Override
        public ClassLearnReportBean createFromParcel(Parcel source) {
            return new ClassLearnReportBean(source);
        }

        @Override
        public ClassLearnReportBean[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the framework to fill.
            return new ClassLearnReportBean[size];
        }
    };
}
