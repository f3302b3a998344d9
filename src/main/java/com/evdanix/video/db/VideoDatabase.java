/*
 * The one place that names the module's database file and schema version; every DAO call opens the
 * database through open.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 视频模块的本地数据库（课程、观看记录、缓存、讲义、播放记录）
 */
final class VideoDatabase {

    private VideoDatabase() {
    }

    static DbUtils open(Context context) {
        return DbUtils.create(context, "duia_video.db", 1, null);
    }
}
