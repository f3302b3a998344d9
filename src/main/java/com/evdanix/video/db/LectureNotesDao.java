/*
 * Singleton that reads and saves lecture-notes rows by lecture id, opening the database on each
 * call. Errors turn into a null read or a logged, skipped save.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.LectureNotes;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

/**
 * 各讲的讲义 PDF（按讲 id）
 */
public class LectureNotesDao {

    private static LectureNotesDao instance;

    public static synchronized LectureNotesDao getInstance() {
        if (instance == null) {
            instance = new LectureNotesDao();
        }
        return instance;
    }

    public LectureNotes getLectureNotes(Context context, int lectureId) {
        try {
            // findById uses lectureId as the key, so each lecture has at most one notes row.
            return VideoDatabase.open(context).findById(LectureNotes.class, lectureId);
        } catch (DbException e) {
            return null;
        }
    }

    public void save(Context context, LectureNotes notes) {
        try {
            VideoDatabase.open(context).saveOrUpdate(notes);
        } catch (DbException e) {
            Log.e("LectureNotesDao", "save " + e);
        }
    }

    public void update(Context context, LectureNotes notes) {
        // Identical to save: saveOrUpdate inserts or replaces, so update also works for a new row.
        save(context, notes);
    }
}
