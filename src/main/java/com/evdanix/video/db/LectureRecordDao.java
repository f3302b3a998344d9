/*
 * Keeps per-user watch state in two tables: one row per lecture and user, and one row per chapter
 * and user. The chapter row's finished flag is recomputed every time a lecture is recorded.
 * saveLectureRecord needs a lecture whose chapterId and courseId are set, because both rows are
 * keyed by them. The public getChapterPlayState takes the user from UserVideoInfoDao and falls
 * back to user 0 when none is saved.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.PlayState;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 全局学习进度：每讲是否看完，以及每章的讲是否都看完
 */
public class LectureRecordDao {

    private static LectureRecordDao instance;

    public static synchronized LectureRecordDao getInstance() {
        if (instance == null) {
            instance = new LectureRecordDao();
        }
        return instance;
    }

    /**
     * 记下这一讲的进度（100 为看完），再看本章是否都看完了
     */
    public void saveLectureRecord(Context context, Video.Lecture lecture, int userId) {
        DbUtils db = VideoDatabase.open(context);
        try {
            PlayState.PlayStateLectureByUser record = db.findFirst(Selector.from(PlayState.PlayStateLectureByUser.class)
                    .where("lectureId", "=", lecture.id).and("userId", "=", userId));
            if (record == null) {
                record = new PlayState.PlayStateLectureByUser();
                record.lectureId = lecture.id;
                record.userId = userId;
            }
            record.chapterId = lecture.chapterId;
            record.courseId = lecture.courseId;
            record.progress = lecture.progress;
            // Finished is sticky: once progress reaches exactly 100 the flag stays 1, even if a
            // later call saves progress 30.
            record.isSeeFinish = lecture.progress == 100 ? 1 : record.isSeeFinish;
            db.saveOrUpdate(record);

            List<Video.Lecture> chapterLectures = db.findAll(Selector.from(Video.Lecture.class).where("chapterId", "=", lecture.chapterId));
            long finished = db.count(Selector.from(PlayState.PlayStateLectureByUser.class).where("chapterId", "=", lecture.chapterId)
                    .and("userId", "=", userId).and("isSeeFinish", "=", 1));
            PlayState.PlayStateChapterByUser chapter = getChapterPlayState(db, lecture.chapterId, userId);
            if (chapter == null) {
                chapter = new PlayState.PlayStateChapterByUser();
                chapter.chapterId = lecture.chapterId;
                chapter.userId = userId;
            }
            // With 3 lectures, 3 finished rows give 1 and 2 finished rows give 0. A chapter with
            // no stored lectures is never finished.
            chapter.isSeeFinish = !chapterLectures.isEmpty() && finished >= chapterLectures.size() ? 1 : 0;
            db.saveOrUpdate(chapter);
        } catch (DbException e) {
            Log.e("LectureRecordDao", "saveLectureRecord " + e);
        }
    }

    /**
     * 当前用户在这一章的进度
     */
    public PlayState.PlayStateChapterByUser getChapterPlayState(Context context, int chapterId) {
        UserVideoInfo user = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        try {
            return getChapterPlayState(VideoDatabase.open(context), chapterId, user == null ? 0 : user.getUserId());
        } catch (DbException e) {
            return null;
        }
    }

    /**
     * Throws DbException so that saveLectureRecord handles it in its single catch.
     */
    private PlayState.PlayStateChapterByUser getChapterPlayState(DbUtils db, int chapterId, int userId) throws DbException {
        return db.findFirst(Selector.from(PlayState.PlayStateChapterByUser.class).where("chapterId", "=", chapterId)
                .and("userId", "=", userId));
    }
}
