/*
 * Registers six DAO classes on a greenDAO database at schema version 4 and creates sessions from
 * those registrations. createAllTables runs each DAO's CREATE TABLE in a fixed order, and the
 * nested OpenHelper calls it when Android creates a new database file. Building a DaoMaster fills
 * the inherited daoConfigMap, and each newSession hands that map to a DaoSession.
 */
package com.evdanix.qbankbase.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster  extends org.greenrobot.greendao.AbstractDaoMaster{

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, each statement gets IF NOT EXISTS and tables that already
        // exist are skipped. When it is false, the first existing table makes execSQL fail and the
        // remaining tables are not created.
        UsersDao.createTable(db, ifNotExists);
        UserpaperDao.createTable(db, ifNotExists);
        UserPaperAnswerDao.createTable(db, ifNotExists);
        UserPaperAnswerItemDao.createTable(db, ifNotExists);
        UserTitleCollectDao.createTable(db, ifNotExists);
        UserTitleWrongDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            // The 4 is the schema version stored in the file. Opening a file that holds a lower
            // version sends the helper to onUpgrade instead of onCreate.
            super(context, name, 4);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 4);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 4");
            // A newly created file has no tables, so plain CREATE TABLE is enough here.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // DaoSession looks up every config in daoConfigMap by DAO class, so each DAO the session
        // builds must be registered here.
        super(db, 4);
        registerDaoClass(UsersDao.class);
        registerDaoClass(UserpaperDao.class);
        registerDaoClass(UserPaperAnswerDao.class);
        registerDaoClass(UserPaperAnswerItemDao.class);
        registerDaoClass(UserTitleCollectDao.class);
        registerDaoClass(UserTitleWrongDao.class);
    }
    
    public DaoSession newSession() {
        // With Session scope, loading the same key twice within one session returns the same
        // cached entity object.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
