/*
 * Serializable holder for one video entry. Gson fills its fields from JSON keys named in the
 * SerializedName annotations, and the getters and setters expose them one for one. compareTo
 * orders entries by videoOrder, so sorting a list of them puts the lowest videoOrder first.
 */
package com.evdanix.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Comparable is raw, so compareTo takes an Object and casts it.
 */
public class VideoVo implements Serializable ,Comparable{

    /**
     * Each JSON key must match its SerializedName exactly. A key missing from the JSON leaves an
     * int field at 0 and a String field null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("subhead")
    private String subhead;
    @SerializedName("appType")
    private int appType;
    @SerializedName("sku")
    private int sku;
    @SerializedName("appSubjectId")
    private String appSubjectId;
    @SerializedName("module")
    private int module;
    @SerializedName("type")
    private int type;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a number comes back as a
     * Double, a string as a String, an object as a map. Readers must check its type before using
     * it.
     */
    @SerializedName("videoNum")
    private Object videoNum;
    @SerializedName("courseId")
    private int courseId;
    @SerializedName("coverUrl")
    private String coverUrl;
    @SerializedName("videoOrder")
    private int videoOrder;
    @SerializedName("userPermissionCode")
    private int userPermissionCode;
    @SerializedName("courseTitle")
    private String courseTitle;
    @SerializedName("studentsNum")
    private int studentsNum;
    @SerializedName("appSubjectName")
    private String appSubjectName;
    @SerializedName("zanNum")
    private int zanNum;
    @SerializedName("chapterNum")
    private int chapterNum;
    @SerializedName("lectureNum")
    private int lectureNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getAppSubjectId() {
        return appSubjectId;
    }

    public void setAppSubjectId(String appSubjectId) {
        this.appSubjectId = appSubjectId;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw deserialized value; see the field for the types it may hold.
     */
    public Object getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(Object videoNum) {
        this.videoNum = videoNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public int getUserPermissionCode() {
        return userPermissionCode;
    }

    public void setUserPermissionCode(int userPermissionCode) {
        this.userPermissionCode = userPermissionCode;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(int studentsNum) {
        this.studentsNum = studentsNum;
    }

    public String getAppSubjectName() {
        return appSubjectName;
    }

    public void setAppSubjectName(String appSubjectName) {
        this.appSubjectName = appSubjectName;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(int lectureNum) {
        this.lectureNum = lectureNum;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if another is not a VideoVo, and NullPointerException if it is
        // null.
        int result = ((VideoVo) another).getVideoOrder();
        // Ascending by videoOrder: 2 against 5 gives -1, 5 against 5 gives 0, 7 against 5 gives 1.
        // Plain comparisons cannot overflow the way subtraction can with extreme values. Two
        // entries with the same videoOrder compare equal, so a sorted set such as TreeSet keeps
        // only one of them.
        return videoOrder<result?-1:videoOrder==result?0:1;
    }
}
