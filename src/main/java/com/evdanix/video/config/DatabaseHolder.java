package com.evdanix.video.config;

import android.content.Context;

import com.evdanix.video.db.UserVideoInfoWriter;

/**
 * 数据库数据操作类
 */
public class DatabaseHolder {

    private static UserVideoInfoWriter dbCache;
    private static Context appContext;

    private static DatabaseHolder instance;

    public static DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHolder();
            dbCache = new UserVideoInfoWriter();
            appContext = context;
        }
        return instance;
    }
}
