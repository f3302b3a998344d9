/*
 * Opens the database through DaoMaster's version-4 helper but creates tables with IF NOT EXISTS. A
 * file that already has some of the tables is therefore completed rather than failing. On upgrade
 * it runs the base handler and then creates any tables that are missing. Errors raised while
 * creating tables are printed and swallowed.
 */
package com.evdanix.qbankbase.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/*
 * 描述 改变数据库表结构时重新创建数据库对应的表
 */
public class DevOpenHelper extends DaoMaster.OpenHelper {

    public DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        Log.i("greenDAO", "Creating tables for schema version 4");
        try {
            DaoMaster.createAllTables(db, true);
        } catch (Exception e) {
            // The error is only printed, so opening continues even if a table was not created.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Tables that already exist keep their old columns; only tables that are absent get
        // created.
        if(oldVersion<newVersion){
            try {
                DaoMaster.createAllTables(db, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        super.onDowngrade(database, oldVersion, newVersion);
    }
}
