/*
 * Home video course item that only carries a cover URL.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 首页视频课程项：封面地址。
 */
public class VideoCourseBean {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
}
