/*
 * Singleton keeping one play record per lecture, stamped with the save time so the newest one can
 * be read back. getLastPlayRecord has nothing to return until savePlayRecord has run.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.PlayRecords;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

/**
 * 播放记录：每讲一条，最近播放的在前
 */
public class PlayRecordsDao {

    private static PlayRecordsDao instance;

    public static synchronized PlayRecordsDao getInstance() {
        if (instance == null) {
            instance = new PlayRecordsDao();
        }
        return instance;
    }

    public PlayRecords getLastPlayRecord(Context context) {
        try {
            // Sorts updateTime descending, so this is the most recently saved record; null when
            // the table is empty or on an error.
            return VideoDatabase.open(context).findFirst(Selector.from(PlayRecords.class).orderBy("updateTime", true));
        } catch (DbException e) {
            return null;
        }
    }

    /**
     * 保存一讲的播放位置，同一讲只留一条
     */
    public void savePlayRecord(Context context, PlayRecords record) {
        try {
            PlayRecords stored = VideoDatabase.open(context).findFirst(Selector.from(PlayRecords.class).where("id1", "=", record.getId1()));
            if (stored != null) {
                // Reusing the stored id makes saveOrUpdate replace the existing row instead of
                // adding a second one for the same id1.
                record.setId(stored.getId());
            }
            record.setUpdateTime(System.currentTimeMillis());
            VideoDatabase.open(context).saveOrUpdate(record);
        } catch (DbException e) {
            Log.e("PlayRecordsDao", "save " + e);
        }
    }
}
