/*
 * Database row for one cached lecture video in the video_download table. Most fields are
 * write-only here. The fields with getters (duiaId, title, skuId, diccodeId, diccodeName,
 * courseId, filePath and downloadState) are the ones read back. The cached-video list, for
 * example, shows the title, looks up lecture notes by getDuiaId, and copies getCourseId and
 * getDiccodeId into the user settings before playing.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地缓存的一讲视频：duiaId 为讲 id，downloadState 为 false 下载中、true 已缓存、1 下载失败
 */
@Table(name = "video_download")
public class DownLoadVideo {
    /**
     * Has no accessor, so only the database layer or reflection sets it.
     */
    private int id;
    private int duiaId;
    private String title;
    private int skuId;
    private int diccodeId;
    private String diccodeName;
    private int courseId;
    /**
     * Size and length are Strings, so any arithmetic on them needs parsing first.
     */
    private String videoSize;
    private String videoPath;
    private String lecturePath;
    private int userId;
    private boolean isSavedSD;
    /**
     * The only path field with a getter; videoPath and lecturePath are write-only.
     */
    private String filePath;
    private String uu;
    private String vu;
    /**
     * Kept as a String, so every state is stored and compared as text, including the failure value
     * "1".
     */
    private String downloadState;
    /**
     * chapterId and myChapterId are separate fields with separate setters, and neither can be read
     * back here.
     */
    private int chapterId;
    private String coursePicPath;
    private int myChapterId;
    private String chapterName;
    private String videoLength;
    private int studyNum;

    public int getDuiaId() {
        return duiaId;
    }

    public void setDuiaId(int duiaId) {
        this.duiaId = duiaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setLecturePath(String lecturePath) {
        this.lecturePath = lecturePath;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIsSavedSD(boolean isSavedSD) {
        this.isSavedSD = isSavedSD;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCoursePicPath(String coursePicPath) {
        this.coursePicPath = coursePicPath;
    }

    public void setMyChapterId(int myChapterId) {
        this.myChapterId = myChapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }
}
