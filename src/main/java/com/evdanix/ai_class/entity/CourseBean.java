/*
 * Describes one course inside a chapter. It covers identity and chapter, purchase and share-unlock
 * state, and the schedule as date and time strings. It also holds the play type and status, the
 * live-room, video and lecture ids, the PDF, homework and test-paper state, and watch progress. It
 * is Serializable so it can travel inside a serialized ChapterBean's course list, and it only
 * stores values, with no checks or conversions.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * 大章下的一节课：播放类型与状态、购买与解锁、课件、作业与观看进度
 */
public class CourseBean implements Serializable {
    /**
     * Fixed at 1. Adding fields keeps older serialized forms readable, but changing a field's type
     * does not.
     */
    private static final long serialVersionUID = 1L;
    private int courseId;
    private String courseName;
    /**
     * The same String key that ScheduleUserInfoBean uses, so per-course stats can be matched by it
     * rather than by courseId.
     */
    private String courseUUID;
    /**
     * The course carries its chapter id and name itself, so it can show them without a parent
     * ChapterBean.
     */
    private int chapterId;
    private String chapterName;
    /** 是否已购买 */
    private boolean courseIsBuy;
    /** 1：分享解锁，未购买也可观看 */
    private String courseUnlock;
    /** yyyy-MM-dd */
    private String courseDate;
    /** HH:mm */
    private String courseStartTime;
    /** HH:mm */
    private String courseEndTime;
    /** 1 直播，2、3 录播视频 */
    private int playType;
    /** 1 未开始，2 直播中，3 回放 */
    private int courseStatus;
    private int videoId;
    private int lectureId;
    /**
     * Both ccRoomId and genseeId are stored, and the bean itself does not say which one a given
     * course uses.
     */
    private String ccRoomId;
    private String genseeId;
    /**
     * hasPdf and pdfUrl are independent fields, and nothing here keeps them consistent.
     */
    private boolean hasPdf;
    private String pdfUrl;
    private int recite;
    private int baseClassScheduleCourseId;
    private int aiStatus;
    private int homeworkStatus;
    private int examPointsNum;
    /**
     * The three paper fields and accuracy are all Strings, so any numeric check needs parsing
     * first.
     */
    private String testPaperId;
    private String doTestPaperId;
    private String doTestPaperStatus;
    private String accuracy;
    /** 服务端记录的观看百分比 */
    private String watchProgress;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseUUID() {
        return courseUUID;
    }

    public void setCourseUUID(String courseUUID) {
        this.courseUUID = courseUUID;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean getCourseIsBuy() {
        return courseIsBuy;
    }

    public void setCourseIsBuy(boolean courseIsBuy) {
        this.courseIsBuy = courseIsBuy;
    }

    /**
     * A String, so the share-unlock check compares against "1", not the int 1.
     */
    public String getCourseUnlock() {
        return courseUnlock;
    }

    public void setCourseUnlock(String courseUnlock) {
        this.courseUnlock = courseUnlock;
    }

    /**
     * Example: getCourseDate(), a space and getCourseStartTime() joined together form a yyyy-MM-dd
     * HH:mm string that one SimpleDateFormat with that pattern can parse. The end time has no date
     * of its own, so it pairs with the same date.
     */
    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    /**
     * 1 is live, while 2 and 3 are both recorded video, so a recorded-video check must accept
     * either value.
     */
    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /**
     * Holds one of 1, 2 or 3 as in the field note; any other value matches none of those states.
     */
    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public boolean isHasPdf() {
        return hasPdf;
    }

    public void setHasPdf(boolean hasPdf) {
        this.hasPdf = hasPdf;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getRecite() {
        return recite;
    }

    public void setRecite(int recite) {
        this.recite = recite;
    }

    public int getBaseClassScheduleCourseId() {
        return baseClassScheduleCourseId;
    }

    public void setBaseClassScheduleCourseId(int baseClassScheduleCourseId) {
        this.baseClassScheduleCourseId = baseClassScheduleCourseId;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getExamPointsNum() {
        return examPointsNum;
    }

    public void setExamPointsNum(int examPointsNum) {
        this.examPointsNum = examPointsNum;
    }

    public String getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(String testPaperId) {
        this.testPaperId = testPaperId;
    }

    public String getDoTestPaperId() {
        return doTestPaperId;
    }

    public void setDoTestPaperId(String doTestPaperId) {
        this.doTestPaperId = doTestPaperId;
    }

    public String getDoTestPaperStatus() {
        return doTestPaperStatus;
    }

    public void setDoTestPaperStatus(String doTestPaperStatus) {
        this.doTestPaperStatus = doTestPaperStatus;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Returned as the String the server sent, so parse it before doing arithmetic.
     */
    public String getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(String watchProgress) {
        this.watchProgress = watchProgress;
    }

}
