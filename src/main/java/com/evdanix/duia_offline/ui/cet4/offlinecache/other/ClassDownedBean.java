/*
 * Plain mutable record of one cached lesson with its class, sku, course and file details. It is
 * passed whole to OfflineCallBack.playDownloadedVideo and shown by DownloadedAdapter2 through its
 * course and chapter names.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * 一个班级里已缓存的一节录播课。downType：10、20 录播课（由宿主播放），99 面授课（交给视频模块播放）；
 * classArg1 为 2 时是旁听课
 */
public class ClassDownedBean {
    /**
     * Held as a string, unlike the int class ids in OfflineCallBack and OfflineClassInfo.
     */
    private String classID;
    private String className;
    private long skuId;
    private String skuName;
    /**
     * The value 2 is the same flag that OfflineClassInfo records as sitInOnLesson.
     */
    private int classArg1;
    /**
     * A long, matching the courseId that OfflineCallBack.getCourseProgress takes.
     */
    private long courseId;
    /**
     * DownloadedAdapter2 uses the course name as the row title and the chapter name as the info
     * line.
     */
    private String courseName;
    private String chapterName;
    /**
     * Name and path of the cached file; nothing in this class checks that the file exists.
     */
    private String fileName;
    private String filePath;
    private String downUrl;
    private int downType;
    /**
     * Length and player type are kept as strings, and nothing here parses them.
     */
    private String video_length;
    private String video_playertype;
    /**
     * Edit-mode selection flag read and written by DownloadedAdapter2; a new bean starts
     * unselected.
     */
    private boolean isSelect;

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getClassArg1() {
        return classArg1;
    }

    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public String getVideo_playertype() {
        return video_playertype;
    }

    public void setVideo_playertype(String video_playertype) {
        this.video_playertype = video_playertype;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
