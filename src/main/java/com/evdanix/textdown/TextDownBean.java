/*
 * Mutable record of one downloaded file together with its class, chapter, course and sku. The
 * persisted fields cover the download itself: task key, path, url, state and sizes. Three
 * transient fields are used only by list screens, and both Java serialization and Gson skip them.
 */
package com.evdanix.textdown;

/**
 * 下载的课件、教材与模考课件记录：downState 1 为已下载完，downType 0 教材，1 课件，2 模考课件，3 兑换的 PDF
 */
public class TextDownBean {
    /**
     * A boxed Long, so it can be null before the record has a row id.
     */
    private Long id;
    /** 下载任务的 */
    private String taskKey;
    /**
     * The name shown to the user; filePath is where the bytes are stored on disk.
     */
    private String fileName;
    private String filePath;
    private String downloadUrl;
    private int downState;
    private int downType;
    /**
     * Byte progress: for example, currentSize 300 of totalSize 1200 is a quarter.
     */
    private long totalSize;
    private long currentSize;
    private int classId;
    private int classTypeId;
    /**
     * Kept as text, unlike the numeric class ids above.
     */
    private String classNo;
    private String classTypeTitle;
    private String coverUrl;
    /**
     * chapterId and chapterName are the values a list groups records by; the header fields copy
     * them onto the item that starts each group.
     */
    private int chapterId;
    private String chapterName;
    private int courseId;
    private int skuId;
    private long createTime;
    /** 列表分组用，不存库：本章第一项带章名 */
    private transient String headerChapterName;
    /**
     * Paired with headerChapterName and also transient.
     */
    private transient int headerChapterId;
    /** 编辑时是否选中：1 选中，0 未选 */
    private transient int isSelect;

    /**
     * All fields start at null or 0. The transient fields stay at these defaults after
     * deserialization.
     */
    public TextDownBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHeaderChapterName() {
        return headerChapterName;
    }

    /**
     * Only the list screens use this value; it is not stored with the record.
     */
    public void setHeaderChapterName(String headerChapterName) {
        this.headerChapterName = headerChapterName;
    }

    public int getHeaderChapterId() {
        return headerChapterId;
    }

    public void setHeaderChapterId(int headerChapterId) {
        this.headerChapterId = headerChapterId;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * Callers use 1 and 0; any other value is stored as given.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
