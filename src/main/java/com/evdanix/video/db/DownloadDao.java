/*
 * Reads and writes cached-video rows keyed by lecture id, using the handle opened once in the
 * constructor. The state is a string column. isDownloaded and getDownloadedVideos look only for
 * "true", and updateFinished rewrites the state of a row that already exists. On a database error,
 * lookups return null, an empty string or an empty list instead of throwing.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DownLoadVideo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存的视频（按讲 id）：downloadState 为 "false" 下载中，"true" 已缓存，"1" 下载失败
 */
public class DownloadDao {

    private final DbUtils db;

    public DownloadDao(Context context) {
        db = VideoDatabase.open(context);
    }

    public DownLoadVideo getDownloadVideo(int lectureId) {
        try {
            // Matches the lecture id against the lecture id column; findFirst means only the first
            // of any duplicate rows is ever read.
            return db.findFirst(Selector.from(DownLoadVideo.class).where("duiaId", "=", lectureId));
        } catch (DbException e) {
            return null;
        }
    }

    public boolean exists(int lectureId) {
        return getDownloadVideo(lectureId) != null;
    }

    /**
     * 没有缓存记录时为空串
     */
    public String getDownloadState(int lectureId) {
        DownLoadVideo video = getDownloadVideo(lectureId);
        // A stored row whose state is null also gives an empty string, so callers can compare
        // without a null check.
        return video == null || video.getDownloadState() == null ? "" : video.getDownloadState();
    }

    public boolean isDownloaded(int lectureId) {
        return "true".equals(getDownloadState(lectureId));
    }

    /**
     * 已缓存完的视频
     */
    public List<DownLoadVideo> getDownloadedVideos() {
        try {
            return db.findAll(Selector.from(DownLoadVideo.class).where("downloadState", "=", "true"));
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }

    public void save(DownLoadVideo video) {
        try {
            db.saveOrUpdate(video);
        } catch (DbException e) {
            Log.e("DownloadDao", "save " + e);
        }
    }

    public void updateFinished(int lectureId, String downloadState) {
        // A missing row is not created; a new download needs save first.
        DownLoadVideo video = getDownloadVideo(lectureId);
        if (video != null) {
            video.setDownloadState(downloadState);
            save(video);
        }
    }

    public void delete(int lectureId) {
        try {
            db.delete(DownLoadVideo.class, WhereBuilder.b("duiaId", "=", lectureId));
        } catch (DbException e) {
            Log.e("DownloadDao", "delete " + e);
        }
    }
}
