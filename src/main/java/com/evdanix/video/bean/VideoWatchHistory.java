/*
 * Display record for one watched lecture, combining the course cover and title with chapter and
 * lecture names, order numbers, watch time and duration.
 */
package com.evdanix.video.bean;

/**
 * 按讲汇总的观看历史
 */
public class VideoWatchHistory {
    /**
     * coverUrl and title are public with no accessors, while every other field is private behind a
     * getter and setter.
     */
    public String coverUrl;
    public String title;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    /**
     * watchTime and duration are Strings, so sorting by time or summing durations needs parsing
     * first.
     */
    private String watchTime;
    /**
     * chapterOrder and lectureOrder are ints, for example chapter 3 lecture 2, while chapterId and
     * lectureId identify the same chapter and lecture by id.
     */
    private int lectureOrder;
    private String lectureName;
    private int lectureId;
    private String duration;
    private int courseId;
    /**
     * chartTitle is a separate String from title, with its own accessors.
     */
    private String chartTitle;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public String getLectureName() {
        return lectureName;
    }

    public int getLectureId() {
        return lectureId;
    }

    public String getDuration() {
        return duration;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }
}
