/*
 * Database row for one lecture's watch record in the video_upload table. It carries the user,
 * course, lecture and sku ids, progress, a finish flag, timestamps and display text such as
 * chapter and lecture names and their order. Every field has both a getter and a setter, so a
 * record can be loaded, changed and saved back. isUpdate tells local changes apart from copies
 * fetched from the server.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 一讲的观看记录：本地保存后上传，也从服务器拉回；isUpdate 为同步状态（0 云端数据，1 待上传，2 已上传）
 */
@Table(name = "video_upload")
public class UploadBean {
    /**
     * The row key of this record, separate from lectureId, which identifies the lecture being
     * recorded.
     */
    private int id;
    private int userId;
    private int courseId;
    private int lectureId;
    private int appType;
    private int skuId;
    /**
     * Both progress values are Strings, so comparing or adding them needs parsing; isFinish beside
     * them is an int flag.
     */
    private String timeProgress;
    private String progress;
    private int isFinish;
    /**
     * Stored as a long, while watchDate is a String, so the two time values are kept in different
     * forms and are not converted into each other here.
     */
    private long updateTime;
    private String title;
    private String chapterName;
    /**
     * chapterOrder and lectureOrder are ints, so records can be ordered by chapter and then
     * lecture, for example chapter 2 lecture 1 before chapter 2 lecture 3.
     */
    private int chapterOrder;
    private int lectureOrder;
    private String videoLength;
    private String lectureName;
    private String watchDate;
    private int isUpdate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(String watchDate) {
        this.watchDate = watchDate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }
}
