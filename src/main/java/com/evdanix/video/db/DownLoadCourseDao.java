/*
 * Keeps one row per course that has cached videos and answers whether a diccodeId or courseId has
 * any. The database handle is opened once in the constructor and reused by every call.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DownLoadCourse;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

/**
 * 有缓存视频的课程
 */
public class DownLoadCourseDao {

    private final DbUtils db;

    public DownLoadCourseDao(Context context) {
        db = VideoDatabase.open(context);
    }

    public boolean existsByDiccodeId(int diccodeId) {
        return count("diccodeId", diccodeId) > 0;
    }

    public boolean existsByCourseId(int courseId) {
        return count("courseId", courseId) > 0;
    }

    /**
     * Counts the matching rows. A database error counts as 0, so the exists methods then answer
     * false.
     */
    private long count(String column, int value) {
        try {
            return db.count(Selector.from(DownLoadCourse.class).where(column, "=", value));
        } catch (DbException e) {
            return 0;
        }
    }

    public void save(DownLoadCourse course) {
        try {
            db.saveOrUpdate(course);
        } catch (DbException e) {
            Log.e("DownLoadCourseDao", "save " + e);
        }
    }
}
