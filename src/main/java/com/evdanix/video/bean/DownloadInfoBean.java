/*
 * Immutable progress snapshot: all four values are set once in the constructor and only read
 * afterwards.
 */
package com.evdanix.video.bean;

/**
 * 一个未完成的视频缓存任务（给宿主看的）：文件名、已下载与总字节数、状态（0 等待，1 下载中，2 暂停或失败）
 */
public class DownloadInfoBean {
    private String fileName;
    /**
     * Percent done is readLength * 100 / countLength, so 25 of 100 bytes gives 25; a countLength
     * of 0 has to be checked before dividing.
     */
    private long readLength;
    private long countLength;
    private int stateInte;

    public DownloadInfoBean(String fileName, long readLength, long countLength, int stateInte) {
        this.fileName = fileName;
        this.readLength = readLength;
        this.countLength = countLength;
        this.stateInte = stateInte;
    }

    public String getFileName() {
        return fileName;
    }

    public long getReadLength() {
        return readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public int getStateInte() {
        return stateInte;
    }
}
