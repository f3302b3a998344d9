/*
 * Mutable holder for one downloading lesson, read by DownloadingAdapter to build its status and
 * size line.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * 下载中的一节录播课。status 与下载任务相同：100 等待，200 下载中，300 暂停，500 出错
 */
public class ClassDowningBean {
    private String fileName;
    private String courseName;
    /**
     * Values other than 100, 200 and 500 are all displayed as paused.
     */
    private int status;
    /**
     * Both sizes are byte counts; DownloadingAdapter shows them in megabytes with one decimal.
     */
    private long currentSize;
    private long totalSize;
    /**
     * Selection flag for edit mode, kept on the bean so it survives row recycling.
     */
    private boolean isSelect;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
