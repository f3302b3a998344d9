/*
 * A Gson target for one lecture's watch record. Field names must match the JSON keys, and progress
 * values arrive as strings.
 */
package com.evdanix.videotransfer.entity;

/**
 * 视频模块的一讲观看记录（VideoHelper 的 JSON）
 */
public class UploadBean {
    public int chapterOrder;
    public int lectureOrder;
    public int skuId;
    public int appType;
    public String chapterName;
    public int courseId;
    public int isFinish;
    public String lectureName;
    public String watchDate;
    public String videoLength;
    public long updateTime;
    public String title;
    public String timeProgress;
    public String progress;
    public int lectureId;
}
