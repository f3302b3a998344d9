/*
 * A Gson target: fields are filled by name from the JSON, so renaming a field breaks parsing of
 * that key.
 */
package com.evdanix.videotransfer.entity;

/**
 * 视频模块最近看的一讲（VideoHelper 的 JSON）
 */
public class Lecture {
    public int chapterId;
    public int courseId;
    public int videoId;
    public int id;
    public String lectureName;
    public int lectureOrder;
    public int progress;
    public String ccVideoId;
    public int userId;
    public String videoSize;
    public long videoPosition;
    public String videoLength;
    public int type;
    public int studyNum;
}
