/*
 * Database row for one recent play in the video_play_records table, keeping the course, dicCodeId,
 * lsvu, lsuu, the video name and how far it was played.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 最近的播放记录，首页“继续学习”用
 */
@Table(name = "video_play_records")
public class PlayRecords {
    /**
     * id and id1 are separate int columns, each with its own getter and setter.
     */
    private int id;
    private int id1;
    private int dicCodeId;
    private int courseId;
    private String lsvu;
    private String lsuu;
    private String videoName;
    /**
     * Stored as a long and paired with updateTime; updateTime has only a setter, so it can be
     * written but not read back through this class.
     */
    private long play_progress;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getLsvu() {
        return lsvu;
    }

    public void setLsvu(String lsvu) {
        this.lsvu = lsvu;
    }

    public String getLsuu() {
        return lsuu;
    }

    public void setLsuu(String lsuu) {
        this.lsuu = lsuu;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getPlay_progress() {
        return play_progress;
    }

    public void setPlay_progress(long play_progress) {
        this.play_progress = play_progress;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
