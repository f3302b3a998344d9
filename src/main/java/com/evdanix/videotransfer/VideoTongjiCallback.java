/*
 * Receives a class video's watch totals together with the video, lecture and class-type ids.
 */
package com.evdanix.videotransfer;

/**
 * 班级视频的观看统计：当天时长、累计时长、视频、讲和班型
 */
public interface VideoTongjiCallback {
    void onTongji(int dayVideoTime, int allVideoTime, long videoId, long lectureId, int classTypeId);
}
