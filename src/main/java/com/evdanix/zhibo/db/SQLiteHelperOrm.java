/*
 * Process-wide ORMLite helper for zhibo.db, which holds the single VedioList table. getHelper
 * lazily creates one instance tied to the application context. onCreate and onUpgrade build the
 * schema, and releaseDao lets callers drop a cached DAO. SQL errors in the schema callbacks are
 * logged and swallowed, so a failed create leaves the database without the table rather than
 * crashing.
 */
package com.evdanix.zhibo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdanix.zhibo.bean.VedioList;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 直播模块的 ORMLite 数据库，进程内共用一个实例。
 */
public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "zhibo.db";
    /**
     * Raising this value makes SQLite call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;
    private static SQLiteHelperOrm instance;

    private SQLiteHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized SQLiteHelperOrm getHelper(Context context) {
        if (instance == null) {
            // Stores the application context so the singleton never keeps an Activity alive;
            // synchronized prevents two helpers from opening the same file.
            instance = new SQLiteHelperOrm(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when zhibo.db does not exist yet.
            TableUtils.createTable(connectionSource, VedioList.class);
        } catch (SQLException e) {
            Log.e("sql", e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Drops and recreates the table, so every cached row is lost on any version bump;
            // ifExists=true lets the drop pass if the table is absent.
            TableUtils.dropTable(connectionSource, VedioList.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e("sql", e.toString());
        }
    }

    /**
     * 释放某个实体类的 DAO：从 DaoManager 的缓存中移除，下次 getDao 时重新创建。
     */
    public void releaseDao(Class<?> clazz) {
        // lookupDao returns only a DAO already cached for this connection source and never creates
        // one, so the call does nothing when none exists.
        Dao<?, ?> dao = DaoManager.lookupDao(getConnectionSource(), clazz);
        if (dao != null) {
            DaoManager.unregisterDao(getConnectionSource(), dao);
        }
    }
}
