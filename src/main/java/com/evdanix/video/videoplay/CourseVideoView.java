/*
 * VideoView that also measures time spent playing. start opens a timing segment, pause and
 * stopPlayback close it into watchTime, and getWatchTime adds any segment that is still open.
 */
package com.evdanix.video.videoplay;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 播放课程视频的 VideoView：记下播放到的位置和总时长（refreshPosition 时更新），以及本次累计的观看时长
 */
public class CourseVideoView extends VideoView {

    /** 播放到的毫秒数 */
    public long playPosition;
    /** 视频总时长（毫秒） */
    public long totalDuration;
    private long watchTime;
    private long playStartTime;

    public CourseVideoView(Context context) {
        super(context);
    }

    public CourseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        // Opens a segment only when none is running, so repeated start calls do not restart the
        // clock.
        if (playStartTime == 0) {
            playStartTime = SystemClock.elapsedRealtime();
        }
        super.start();
    }

    @Override
    public void pause() {
        refreshPosition();
        stopWatchClock();
        super.pause();
    }

    @Override
    public void stopPlayback() {
        stopWatchClock();
        super.stopPlayback();
    }

    private void stopWatchClock() {
        if (playStartTime != 0) {
            // Example: a start at elapsed 10000 ms and a pause at 25000 ms add 15000 ms.
            watchTime += SystemClock.elapsedRealtime() - playStartTime;
            playStartTime = 0;
        }
    }

    /**
     * 本次累计播放的毫秒数
     */
    public long getWatchTime() {
        return watchTime + (playStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - playStartTime);
    }

    public void resetWatchTime() {
        watchTime = 0;
        // While playing, a new segment starts now, so only time after the reset counts.
        playStartTime = isPlaying() ? SystemClock.elapsedRealtime() : 0;
    }

    /**
     * 记下当前的播放位置和总时长
     */
    public void refreshPosition() {
        // A non-positive duration means the media is not ready, and the last saved values are
        // kept.
        if (getDuration() > 0) {
            playPosition = getCurrentPosition();
            totalDuration = getDuration();
        }
    }
}
