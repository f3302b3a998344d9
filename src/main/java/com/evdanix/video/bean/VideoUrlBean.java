/*
 * Read-only pair of a URL and an int definition level, with getters only.
 */
package com.evdanix.video.bean;

/**
 * 一讲视频的播放地址与清晰度
 */
public class VideoUrlBean {
    private String videoUrl;
    private int videoDefinition;

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoDefinition() {
        return videoDefinition;
    }
}
