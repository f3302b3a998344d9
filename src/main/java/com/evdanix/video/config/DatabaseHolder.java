/*
 * The first call creates the single DatabaseHolder and, only then, a UserVideoInfoDao and the
 * given context in static fields; later calls return that instance and ignore their context
 * argument.
 */
package com.evdanix.video.config;

import android.content.Context;

import com.evdanix.video.db.UserVideoInfoDao;

/**
 * 数据库数据操作类
 */
public class DatabaseHolder {

    private static UserVideoInfoDao dbCache;
    private static Context appContext;

    private static DatabaseHolder instance;

    public static DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHolder();
            dbCache = new UserVideoInfoDao();
            appContext = context;
        }
        return instance;
    }
}
