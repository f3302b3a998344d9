/*
 * Holds one video record decoded from JSON by Gson, with each field bound to the JSON key named in
 * its @SerializedName annotation and reached through plain getters and setters. Because it is
 * Serializable, a filled instance can be put into an Intent or Bundle extra and rebuilt on the
 * receiving side. Every accessor only reads or writes its own field, so the object enforces no
 * rules beyond what the decoder fills in.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keys missing from the JSON leave int fields at 0 and String or Object fields at null, so a
 * missing count cannot be told apart from a real zero.
 */
public class VideoVo implements Serializable {

    /**
     * The annotation value, not the Java field name, decides which JSON key is read, so a field
     * can be renamed safely as long as its annotation keeps the same key.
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
     * Declared as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double, a
     * string a String and a JSON object a map, and readers must check the runtime type before
     * using it.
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
    @SerializedName("zanNum")
    private int zanNum;
    @SerializedName("chapterNum")
    private int chapterNum;
    @SerializedName("lectureNum")
    private int lectureNum;
    @SerializedName("appSubjectName")
    private String appSubjectName;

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
     * Returns the raw decoded value unchanged; for a JSON value of 12 this is the Double 12.0
     * rather than an Integer, so a direct cast to Integer fails.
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
}
