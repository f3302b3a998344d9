/*
 * Read-only data for one replay chapter. No constructor argument or setter assigns its fields, so
 * they keep their defaults (null, 0, 0) unless something fills them from outside.
 */
package com.evdanix.living_sdk.living.duiachat;

/**
 * 回放的一个章节（文档页）：标题、在回放中的时间点（毫秒）和播放状态（2 正在播放，3 已播放）。
 */
public class ChapterInfo {
    private String pageTitle;
    private long pageTimeStamp;
    private int playState;

    public String getPageTitle() {
        return pageTitle;
    }

    public long getPageTimeStamp() {
        return pageTimeStamp;
    }

    public int getPlayState() {
        return playState;
    }
}
