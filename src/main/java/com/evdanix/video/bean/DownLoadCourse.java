/*
 * Row for the video_download_course table, filled through setters; nothing can be read back
 * through this class, since it has no getters.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 有缓存视频的课程
 */
@Table(name = "video_download_course")
public class DownLoadCourse {
    /**
     * Has no setter, so only the database layer or reflection can set it.
     */
    private int id;
    private String picpath;
    private String diccodeName;
    private int diccodeId;
    private int skuId;
    private int courseId;

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
