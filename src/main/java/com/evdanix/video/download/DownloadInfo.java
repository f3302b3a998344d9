/*
 * Persistent record of one video download task, mapped by xUtils DbUtils to the named table. It
 * holds the source URL, target file, course labels, retry mode, state and counters. Apart from
 * handler, every field is a plain value with a getter and setter, so whatever drives the download
 * fills it in and saves it.
 */
package com.evdanix.video.download;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 一个缓存任务：地址、保存路径、状态和进度，存在 xUtils 的下载库里；handler 为正在进行的下载（不存库）。
 * switchNode 为 0 时失败会换线路重试一次，1 时失败即结束，2 为已停止
 */
@Table(name = "com_evdanix_video_download_DownloadInfo")
public class DownloadInfo {

    /**
     * Row key. xUtils treats a field named id as the primary key and auto-increments a long id
     * left at 0.
     */
    private long id;
    private String downloadUrl;
    private String videoId;
    private boolean autoRename;
    private boolean autoResume;
    private String fileName;
    private String fileSavePath;
    private int skuId;
    private int diccodeId;
    private String diccodeName;
    private String picpath;
    private int courseId;
    private String videoSize;
    private int currentNode;
    /**
     * Stored as the xUtils HttpHandler.State enum, e.g. WAITING, LOADING, SUCCESS, FAILURE or
     * CANCELLED.
     */
    private HttpHandler.State state;
    private int isSwitchNode;
    private long fileLength;
    private long progress;
    /**
     * Null until setHandler is called on this instance.
     */
    private HttpHandler<File> handler;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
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

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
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

    public int getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(int currentNode) {
        this.currentNode = currentNode;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    /**
     * Returns the int mode despite the boolean-style name; compare the result with 0, 1 or 2.
     */
    public int isSwitchNode() {
        return isSwitchNode;
    }

    public void setSwitchNode(int switchNode) {
        this.isSwitchNode = switchNode;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }
}
