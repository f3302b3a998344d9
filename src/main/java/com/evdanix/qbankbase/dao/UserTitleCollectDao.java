/*
 * Persists UserTitleCollect rows, one per collected question of a user. Each row records sku,
 * subject, paper, question type, collect status, a sync flag and three text timestamps. greenDAO
 * runs createTable when setting up the schema, bindValues on insert and update, readEntity to
 * rebuild objects from a cursor, and updateKeyAfterInsert to hand the new row id back to the
 * entity. Adding or moving a column means editing the Properties, the CREATE statement, both
 * bindValues overloads and both readEntity methods in the same order.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the "user_title_collect" table (what the greenDAO generator writes for UserTitleCollect); column i is bound as
 * parameter i + 1 and read at offset + i.
 */
public class UserTitleCollectDao extends AbstractDao<UserTitleCollect, Long> {

    /**
     * The name used in CREATE TABLE and by greenDAO's queries, so it must match the table stored
     * on the device.
     */
    public static final String TABLENAME = "user_title_collect";

    /**
     * Ordinals run 0 to 11 in column order. Only Id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property SkuId = new Property(1, int.class, "sku_id", false, "sku_id");
        public final static Property SubjectCode = new Property(2, int.class, "subject_code", false, "subject_code");
        public final static Property Userid = new Property(3, int.class, "userid", false, "userid");
        public final static Property PaperId = new Property(4, int.class, "paper_id", false, "paper_id");
        public final static Property TitleId = new Property(5, int.class, "title_id", false, "title_id");
        public final static Property TitleType = new Property(6, int.class, "title_type", false, "title_type");
        public final static Property JoinTime = new Property(7, String.class, "join_time", false, "join_time");
        public final static Property Status = new Property(8, int.class, "status", false, "status");
        public final static Property Sync = new Property(9, int.class, "sync", false, "sync");
        public final static Property UpdateTime = new Property(10, String.class, "update_time", false, "update_time");
        public final static Property SyncTime = new Property(11, String.class, "sync_time", false, "sync_time");
    }

    public UserTitleCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false the statement fails if
        // the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three text columns, join_time, update_time and sync_time, are the only nullable
        // ones. All others are NOT NULL integers.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL,"+ // 0: id
                "\"sku_id\" INTEGER NOT NULL,"+ // 1: sku_id
                "\"subject_code\" INTEGER NOT NULL,"+ // 2: subject_code
                "\"userid\" INTEGER NOT NULL,"+ // 3: userid
                "\"paper_id\" INTEGER NOT NULL,"+ // 4: paper_id
                "\"title_id\" INTEGER NOT NULL,"+ // 5: title_id
                "\"title_type\" INTEGER NOT NULL,"+ // 6: title_type
                "\"join_time\" TEXT,"+ // 7: join_time
                "\"status\" INTEGER NOT NULL,"+ // 8: status
                "\"sync\" INTEGER NOT NULL,"+ // 9: sync
                "\"update_time\" TEXT,"+ // 10: update_time
                "\"sync_time\" TEXT );"); // 11: sync_time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTitleCollect entity) {
        // The statement is reused, so clearing first makes any skipped text parameter NULL instead
        // of a value left over from the previous row.
        stmt.clearBindings();
        // The primitive id is always bound, so it becomes the row key on insert.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSku_id());
        stmt.bindLong(3, entity.getSubject_code());
        stmt.bindLong(4, entity.getUserid());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getTitle_id());
        stmt.bindLong(7, entity.getTitle_type());
        // A null join_time leaves parameter 8 unbound, so the row stores NULL.
        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.bindString(8, join_time);
        }
        // status and sync are bound at 9 and 10, one past their column indexes 8 and 9.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getSync());
        // Same null rule as join_time, for parameter 11.
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }
        // sync_time is column 11, bound at parameter 12 and read at offset + 11, which makes it
        // the last column of the row.
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(12, sync_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTitleCollect entity) {
        // Same binding for Android's own SQLiteStatement. Both overloads must keep identical
        // positions, because greenDAO may use either.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSku_id());
        stmt.bindLong(3, entity.getSubject_code());
        stmt.bindLong(4, entity.getUserid());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getTitle_id());
        stmt.bindLong(7, entity.getTitle_type());
        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.bindString(8, join_time);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getSync());
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(12, sync_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the entity's first column, shifted by offset in a joined cursor.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserTitleCollect readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Only the three text cells are checked for NULL; the
        // NOT NULL integers are read directly.
        return new UserTitleCollect(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // sku_id
                cursor.getInt(offset + 2), // subject_code
                cursor.getInt(offset + 3), // userid
                cursor.getInt(offset + 4), // paper_id
                cursor.getInt(offset + 5), // title_id
                cursor.getInt(offset + 6), // title_type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // join_time
                cursor.getInt(offset + 8), // status
                cursor.getInt(offset + 9), // sync
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // update_time
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // sync_time
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserTitleCollect entity, int offset) {
        // Fills the given entity in place with the same offsets as the constructor path, for
        // example sync at offset + 9.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSku_id(cursor.getInt(offset + 1));
        entity.setSubject_code(cursor.getInt(offset + 2));
        entity.setUserid(cursor.getInt(offset + 3));
        entity.setPaper_id(cursor.getInt(offset + 4));
        entity.setTitle_id(cursor.getInt(offset + 5));
        entity.setTitle_type(cursor.getInt(offset + 6));
        entity.setJoin_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setSync(cursor.getInt(offset + 9));
        entity.setUpdate_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSync_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public Long getKey(UserTitleCollect entity) {
        // Returns null for a null entity; otherwise it returns the boxed id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserTitleCollect entity) {
        // Always throws, whatever the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows by key.
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(UserTitleCollect entity, long rowId) {
        // Writes SQLite's row id into the entity so the object and its row share one key.
        entity.setId(rowId);
        return rowId;
    }
}
