/*
 * Mutable record of one download task for the DAO, holding its source, its target path, a state
 * code and its byte progress.
 */
package com.evdanix.textdown;

/**
 * 一个下载任务：downState 100 等待，200 下载中，300 暂停，400 完成，500 出错
 */
public class DownTaskEntity {
    /**
     * A boxed Long, so it can be null before the row has an id.
     */
    private Long id;
    private String taskKey;
    private String title;
    private String url;
    private String filePath;
    /**
     * Holds one of the codes in the class comment; nothing here checks the range.
     */
    private int downState;
    /**
     * Bytes done so far. Together with totalSize it gives the progress, for example 512 of 2048 is
     * 25%.
     */
    private long currentSize;
    private long totalSize;
    private int downType;
    /**
     * Stored as a plain long; its unit is whatever the writer uses.
     */
    private long createTime;

    /**
     * Every field starts at null or 0 and is filled through the setters.
     */
    public DownTaskEntity() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
