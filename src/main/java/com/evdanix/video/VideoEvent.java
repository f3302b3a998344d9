/*
 * Plain mutable holder with a getter and setter for each field; fields that are never set keep
 * Java defaults, 0 for the numbers and null for title.
 */
package com.evdanix.video;

/**
 * 视频模块播放班级课程时发给班级模块的事件：哪一节课、看到哪里
 */
public class VideoEvent {
    /**
     * The five ids name one class, course, chapter, lecture and video; nothing here checks that
     * they belong together.
     */
    private int classId;
    private int courseId;
    private int chapterId;
    private int lectureId;
    private int videoId;
    private String title;
    /** 看到的位置，毫秒 */
    private long progress;
    /** 视频长度，秒 */
    private int videoLength;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Units differ from videoLength, so divide progress by 1000 to compare them. For example,
     * 150000 ms watched of a 300 s video is half way.
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }
}
