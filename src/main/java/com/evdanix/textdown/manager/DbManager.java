/*
 * Lazily creates one process-wide holder whose DaoSession wraps a writable textdown.db. The first
 * open of a new file creates both download tables, and a different application context forces a
 * new helper and session.
 */
package com.evdanix.textdown.manager;

import android.content.Context;

import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.helper.AppContext;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * 下载库（textdown.db）：第一次用时建表，换了 Application 时重新打开。
 */
public class DbManager {
    private static final String DB_NAME = "textdown.db";
    private static DbManager instance;

    private DaoSession daoSession;
    private Context dbContext;

    private DbManager() {
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        Context appContext = AppContext.getContext().getApplicationContext();
        // Compares by identity, so the cached session is reused only while the same application
        // context object is current.
        if (daoSession == null || dbContext != appContext) {
            // Schema version 1; onCreate runs only when the file does not yet exist, which is why
            // the tables are created without IF NOT EXISTS.
            Database db = new DatabaseOpenHelper(appContext, DB_NAME, 1) {
                @Override
                public void onCreate(Database db) {
                    TextDownBeanDao.createTable(db, false);
                    DownTaskEntityDao.createTable(db, false);
                }
            }.getWritableDb();
            daoSession = new DaoSession(db);
            dbContext = appContext;
        }
        return daoSession;
    }
}
