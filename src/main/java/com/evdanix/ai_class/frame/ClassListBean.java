/*
 * Data for one class in the class list. Gson fills it from the server response and from JSON
 * handed between modules, and a Parcel fills it when it is passed between pages. Gson maps JSON
 * keys to these field names, so renaming a field changes the key it reads and writes.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * exactly that order, so the two must always change together. AiClassHelper routes and filters
 * classes by classId, skuId, type, courseType, interviewTag, classStopTime and today's course
 * fields.
 */
package com.evdanix.ai_class.frame;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdanix.ai_class.entity.TeacherInfoBean;

import java.util.List;

/**
 * 班级列表中的一个班级：班级、学员、sku 与课程进度信息。跨模块时以 JSON 传递，页面之间以 Parcelable 传递。
 */
public class ClassListBean implements Parcelable {

    /**
     * This is the key for ClassListHelper lookups, and it is copied into watch records. A JSON
     * object without this key leaves it at 0.
     */
    private int classId;
    /**
     * handleCourseTimeTip compares this with its sku argument. AiClassHelper also passes it as the
     * sku when it starts playback in the video module.
     */
    private int skuId;
    private int classTypeId;
    private String classTypeTitle;
    private String classTypeCoverAppUrl;
    private String classNo;
    private int classStudentId;
    private int classScheduleId;
    private String baseScheduleUuid;
    /** 1: 分期付款未付清 */
    private String payTermsStatus;
    /** 1: 开通了教务服务 */
    private int hasService;
    /** 1 直播班，6 已结班 */
    private int type;
    /**
     * A value of 8 sends the class to the special page in jumpAiClassActivity, but only when the
     * interview tag is not 1, because the tag is checked first.
     */
    private int courseType;
    private int isStandardClass;
    /** 2: 全部课程已结束 */
    private int hasAllCourseStatus;
    /** 1: 只有预约分班，2: 学习与预约分班 */
    private int interviewTag;
    private int agreementStatus;
    private int agreementType;
    private long orderId;
    private long classStartTime;
    /**
     * AiClassHelper treats the class as ended once this value is positive and earlier than
     * TimeHelper.getCurrentTime(). A value of 0 means no stop time is set, so time alone never
     * ends the class.
     */
    private long classStopTime;
    private long classStudentStopTime;
    private int process;
    /**
     * handleCourseTimeTip gives a tip only when this is true and todayCourseEndTime is still later
     * than the current time.
     */
    private boolean hasTodayCourse;
    private String todayCourseName;
    private long todayCourseStartTime;
    /**
     * This is compared directly with TimeHelper.getCurrentTime(), so it must use the same time
     * unit.
     */
    private long todayCourseEndTime;
    private int todayCourseStatus;
    private boolean hasNextCourseStartTime;
    private String nextCourseName;
    private long nextCourseStartTime;
    private long nextCourseEndTime;
    /**
     * This may be null. A null list survives the Parcel round trip as null, because writeTypedList
     * marks the null and createTypedArrayList returns null for that mark.
     */
    private List<TeacherInfoBean> teacherInfo;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassTypeCoverAppUrl() {
        return classTypeCoverAppUrl;
    }

    public void setClassTypeCoverAppUrl(String classTypeCoverAppUrl) {
        this.classTypeCoverAppUrl = classTypeCoverAppUrl;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public String getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(String payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getIsStandardClass() {
        return isStandardClass;
    }

    public void setIsStandardClass(int isStandardClass) {
        this.isStandardClass = isStandardClass;
    }

    public int getHasAllCourseStatus() {
        return hasAllCourseStatus;
    }

    public void setHasAllCourseStatus(int hasAllCourseStatus) {
        this.hasAllCourseStatus = hasAllCourseStatus;
    }

    public int getInterviewTag() {
        return interviewTag;
    }

    public void setInterviewTag(int interviewTag) {
        this.interviewTag = interviewTag;
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public long getClassStudentStopTime() {
        return classStudentStopTime;
    }

    public void setClassStudentStopTime(long classStudentStopTime) {
        this.classStudentStopTime = classStudentStopTime;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public boolean isHasTodayCourse() {
        return hasTodayCourse;
    }

    public void setHasTodayCourse(boolean hasTodayCourse) {
        this.hasTodayCourse = hasTodayCourse;
    }

    public String getTodayCourseName() {
        return todayCourseName;
    }

    public void setTodayCourseName(String todayCourseName) {
        this.todayCourseName = todayCourseName;
    }

    public long getTodayCourseStartTime() {
        return todayCourseStartTime;
    }

    public void setTodayCourseStartTime(long todayCourseStartTime) {
        this.todayCourseStartTime = todayCourseStartTime;
    }

    public long getTodayCourseEndTime() {
        return todayCourseEndTime;
    }

    public void setTodayCourseEndTime(long todayCourseEndTime) {
        this.todayCourseEndTime = todayCourseEndTime;
    }

    public int getTodayCourseStatus() {
        return todayCourseStatus;
    }

    public void setTodayCourseStatus(int todayCourseStatus) {
        this.todayCourseStatus = todayCourseStatus;
    }

    public boolean isHasNextCourseStartTime() {
        return hasNextCourseStartTime;
    }

    public void setHasNextCourseStartTime(boolean hasNextCourseStartTime) {
        this.hasNextCourseStartTime = hasNextCourseStartTime;
    }

    public String getNextCourseName() {
        return nextCourseName;
    }

    public void setNextCourseName(String nextCourseName) {
        this.nextCourseName = nextCourseName;
    }

    public long getNextCourseStartTime() {
        return nextCourseStartTime;
    }

    public void setNextCourseStartTime(long nextCourseStartTime) {
        this.nextCourseStartTime = nextCourseStartTime;
    }

    public long getNextCourseEndTime() {
        return nextCourseEndTime;
    }

    public void setNextCourseEndTime(long nextCourseEndTime) {
        this.nextCourseEndTime = nextCourseEndTime;
    }

    public List<TeacherInfoBean> getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(List<TeacherInfoBean> teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format. Inserting, dropping or moving a field on
        // only one side shifts every later value, for example an int is read where a string was
        // written, and the data is silently corrupted.
        dest.writeInt(classId);
        dest.writeInt(skuId);
        dest.writeInt(classTypeId);
        // Strings may be null. writeString and readString carry the null across.
        dest.writeString(classTypeTitle);
        dest.writeString(classTypeCoverAppUrl);
        dest.writeString(classNo);
        dest.writeInt(classStudentId);
        dest.writeInt(classScheduleId);
        dest.writeString(baseScheduleUuid);
        dest.writeString(payTermsStatus);
        dest.writeInt(hasService);
        dest.writeInt(type);
        dest.writeInt(courseType);
        dest.writeInt(isStandardClass);
        dest.writeInt(hasAllCourseStatus);
        dest.writeInt(interviewTag);
        dest.writeInt(agreementStatus);
        dest.writeInt(agreementType);
        // writeLong and readLong keep the full 64-bit range of orderId and the timestamps.
        dest.writeLong(orderId);
        dest.writeLong(classStartTime);
        dest.writeLong(classStopTime);
        dest.writeLong(classStudentStopTime);
        dest.writeInt(process);
        // Each boolean is written as a single byte, 1 for true and 0 for false. The constructor
        // turns it back into a boolean with byte != 0.
        dest.writeByte(hasTodayCourse ? (byte) 1 : (byte) 0);
        dest.writeString(todayCourseName);
        dest.writeLong(todayCourseStartTime);
        dest.writeLong(todayCourseEndTime);
        dest.writeInt(todayCourseStatus);
        dest.writeByte(hasNextCourseStartTime ? (byte) 1 : (byte) 0);
        dest.writeString(nextCourseName);
        dest.writeLong(nextCourseStartTime);
        dest.writeLong(nextCourseEndTime);
        // TeacherInfoBean must be Parcelable, because its CREATOR rebuilds each element on the
        // read side.
        dest.writeTypedList(teacherInfo);
    }

    /**
     * A no-arg constructor for Gson and for callers. Every field starts at 0, false or null.
     */
    public ClassListBean() {
    }

    /**
     * Only CREATOR and subclasses call this. Each read must match writeToParcel one for one, in
     * type and position.
     */
    protected ClassListBean(Parcel in) {
        classId = in.readInt();
        skuId = in.readInt();
        classTypeId = in.readInt();
        classTypeTitle = in.readString();
        classTypeCoverAppUrl = in.readString();
        classNo = in.readString();
        classStudentId = in.readInt();
        classScheduleId = in.readInt();
        baseScheduleUuid = in.readString();
        payTermsStatus = in.readString();
        hasService = in.readInt();
        type = in.readInt();
        courseType = in.readInt();
        isStandardClass = in.readInt();
        hasAllCourseStatus = in.readInt();
        interviewTag = in.readInt();
        agreementStatus = in.readInt();
        agreementType = in.readInt();
        orderId = in.readLong();
        classStartTime = in.readLong();
        classStopTime = in.readLong();
        classStudentStopTime = in.readLong();
        process = in.readInt();
        // Any nonzero byte reads as true.
        hasTodayCourse = in.readByte() != 0;
        todayCourseName = in.readString();
        todayCourseStartTime = in.readLong();
        todayCourseEndTime = in.readLong();
        todayCourseStatus = in.readInt();
        hasNextCourseStartTime = in.readByte() != 0;
        nextCourseName = in.readString();
        nextCourseStartTime = in.readLong();
        nextCourseEndTime = in.readLong();
        // Rebuilds the list written by writeTypedList, creating each element through
        // TeacherInfoBean.CREATOR.
        teacherInfo = in.createTypedArrayList(TeacherInfoBean.CREATOR);
    }

    /**
     * Android looks up this public static field by name to unmarshal the bean. It is used, for
     * example, when the target page reads the "classBean" extra set in jumpAiClassActivity.
     */
    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel source) {
            return new ClassListBean(source);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            // Used when these beans are inside a Parcelable array. The returned slots start as
            // null.
            return new ClassListBean[size];
        }
    };
}
