/*
 * Opens the database through DaoMaster.OpenHelper and logs the old and new schema versions
 * whenever an upgrade is triggered.
 */
package com.evdanix.qbankbase.olddataupload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdanix.qbankbase.dao.DaoMaster;

public class OldDataDbHelper extends DaoMaster.OpenHelper {

    public OldDataDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("qbank_version", "old:" + oldVersion + "-----new:" + newVersion);
        // The actual upgrade work stays in the parent; the version log line always runs before it.
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
