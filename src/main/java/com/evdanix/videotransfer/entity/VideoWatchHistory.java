/*
 * A Gson target for a per-lecture history entry. Times and duration stay strings exactly as
 * received.
 */
package com.evdanix.videotransfer.entity;

/**
 * 视频模块按讲汇总的观看历史（VideoHelper 的 JSON）
 */
public class VideoWatchHistory {
    public String coverUrl;
    public String title;
    public int chapterId;
    public String chapterName;
    public int chapterOrder;
    public String watchTime;
    public int lectureOrder;
    public String lectureName;
    public int lectureId;
    public String duration;
    public int courseId;
    public String chartTitle;
}
