/*
 * Maps Users objects to a two-column SQLite table through greenDAO's AbstractDao. createTable
 * builds the schema, and the bindValues overloads copy id and vip into a prepared statement.
 * readKey and readEntity read the same columns back from a cursor, starting at an offset the
 * caller gives. The column order in Properties, the CREATE TABLE text, the bind indexes and the
 * cursor offsets must all change together. After an insert, updateKeyAfterInsert writes the new
 * row id back into the entity.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.bean.Users;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the "USERS" table (what the greenDAO generator writes for Users); column i is bound as
 * parameter i + 1 and read at offset + i.
 */
public class UsersDao extends AbstractDao<Users, Long> {

    public static final String TABLENAME = "USERS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vip = new Property(1, String.class, "vip", false, "VIP");
    }

    public UsersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing; with false, execSQL fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY,"+ // 0: id
                "\"VIP\" TEXT );"); // 1: vip
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Users entity) {
        // The statement may be reused for several entities, so old values are cleared first; a
        // null field then stays unbound, which SQLite treats as NULL, and a NULL _id lets SQLite
        // pick the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(2, vip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Users entity) {
        // This SQLiteStatement overload must bind exactly as the DatabaseStatement overload above
        // does, or rows written through the two paths would differ.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(2, vip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so id is at offset
        // and vip at offset + 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Users readEntity(Cursor cursor, int offset) {
        return new Users(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // vip
        );
    }

    @Override
    public void readEntity(Cursor cursor, Users entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVip(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Long getKey(Users entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Users entity) {
        // A null id means the entity has no key yet; unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(Users entity, long rowId) {
        // rowId equals _id here because an INTEGER PRIMARY KEY column in SQLite is the rowid
        // itself.
        entity.setId(rowId);
        return rowId;
    }
}
