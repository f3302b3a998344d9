/*
 * One watch record of a class-course video for one student. RecordingHelper stores these records,
 * syncCourseRecord uploads and downloads them as JSON, and AiClassHelper builds them from
 * video-module statistics. Mixing units is the main trap: progress must be multiplied by 1000 from
 * seconds, while maxProgress is derived by dividing milliseconds by 1000.
 */
package com.evdanix.ai_class.entity;

/**
 * 班级课程视频的观看记录，progress 为毫秒，maxProgress 与 videoLength 为秒
 */
public class VideoRecordingBean {
    private int classId;
    private int studentId;
    /**
     * AiClassHelper always sets this to the same value as courseId.
     */
    private int classScheduleCourseId;
    private int courseId;
    private int chapterId;
    /**
     * The last position reached. For example, 300 seconds into the video is stored as 300000.
     */
    private long progress;
    /**
     * AiClassHelper keeps the larger of the new position and the stored maximum. A stored 420 with
     * a new 300 stays 420, so seeking backwards does not lower it.
     */
    private int maxProgress;
    private int videoLength;
    private long updateTime;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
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

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
