/*
 * Keeps one process-wide DaoSession over the file named by databaseName, opened writable through
 * DevOpenHelper. init builds it once, getInstance throws until init has run, and getOrInit calls
 * init first when needed.
 */
package com.evdanix.qbankbase.dao;

import android.content.Context;

/**
 * 描述 greendao数据库管理类 使用单例模式
 */
public class DbManager {
    /**
     * This is read only when the session is first built, so changing it afterwards does not affect
     * the open session.
     */
    public static String databaseName = "User_info.db";
    private static DaoSession instance = null;//单例模式

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DaoSession.class){
                // The second check stops a thread that waited on the lock from opening a second
                // session.
                if(instance == null){
                    org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, DbManager.databaseName).getWritableDb();
                    instance = new DaoMaster(db).newSession();
                }
            }
        }
    }

    public static DaoSession getInstance() {
        if (instance == null) {
            throw new RuntimeException("QbankDBManager尚未初始化");
        }
        return instance;
    }

    /*
     * 描述: 保证仓库实例化得到
     * @param [context]
     * @return com.evdanix.qbankbase.dao.DaoSession
     */
    public static DaoSession getOrInit(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }
}
