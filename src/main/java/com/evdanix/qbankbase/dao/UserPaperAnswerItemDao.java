/*
 * Stores UserPaperAnswerItem objects in a six-column table, one row per item answer inside a
 * question of a user's paper. greenDAO creates the table through createTable, writes rows through
 * bindValues, and rebuilds objects through readEntity. The key copied back after insert ties each
 * object to its row. The column order in createTable, the Property ordinals, bind parameters 1 to
 * 6 and cursor offsets 0 to 5 must change together.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the "user_paper_answer_item" table (what the greenDAO generator writes for UserPaperAnswerItem); column i is bound as
 * parameter i + 1 and read at offset + i.
 */
public class UserPaperAnswerItemDao extends AbstractDao<UserPaperAnswerItem, Long> {

    /**
     * The name quoted in CREATE TABLE and used by greenDAO's queries, so it has to match the table
     * already on the device.
     */
    public static final String TABLENAME = "user_paper_answer_item";

    /**
     * Each ordinal equals the column's position in createTable. Only Id carries the primary-key
     * flag.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property UserPaperId = new Property(1, long.class, "user_paper_id", false, "user_paper_id");
        public final static Property TitleId = new Property(2, int.class, "title_id", false, "title_id");
        public final static Property ItemId = new Property(3, int.class, "item_id", false, "item_id");
        public final static Property Answer = new Property(4, String.class, "answer", false, "answer");
        public final static Property IsRight = new Property(5, int.class, "is_right", false, "is_right");
    }

    public UserPaperAnswerItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // true produces CREATE TABLE IF NOT EXISTS, which does nothing when the table exists;
        // false fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // answer is the only nullable column, so it is the only one checked for null when binding
        // and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL,"+ // 0: id
                "\"user_paper_id\" INTEGER NOT NULL,"+ // 1: user_paper_id
                "\"title_id\" INTEGER NOT NULL,"+ // 2: title_id
                "\"item_id\" INTEGER NOT NULL,"+ // 3: item_id
                "\"answer\" TEXT,"+ // 4: answer
                "\"is_right\" INTEGER NOT NULL );"); // 5: is_right
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPaperAnswerItem entity) {
        // Clears the previous row's values so an answer skipped below ends up NULL.
        stmt.clearBindings();
        // The entity's id is always written as the row key, because it is a primitive and cannot
        // be null.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUser_paper_id());
        stmt.bindLong(3, entity.getTitle_id());
        stmt.bindLong(4, entity.getItem_id());
        // A null answer leaves parameter 5 unbound, so the row stores NULL rather than an empty
        // string.
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
        // is_right is bound at 6, one past its column index 5.
        stmt.bindLong(6, entity.getIs_right());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPaperAnswerItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUser_paper_id());
        stmt.bindLong(3, entity.getTitle_id());
        stmt.bindLong(4, entity.getItem_id());
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
        stmt.bindLong(6, entity.getIs_right());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 this is column 0; a larger offset reads the id from further along a joined
        // row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserPaperAnswerItem readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order; NOT NULL integer columns are read directly.
        return new UserPaperAnswerItem(
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // user_paper_id
                cursor.getInt(offset + 2), // title_id
                cursor.getInt(offset + 3), // item_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
                cursor.getInt(offset + 5) // is_right
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserPaperAnswerItem entity, int offset) {
        // Reuses the given entity, reading the same offsets as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUser_paper_id(cursor.getLong(offset + 1));
        entity.setTitle_id(cursor.getInt(offset + 2));
        entity.setItem_id(cursor.getInt(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_right(cursor.getInt(offset + 5));
    }

    @Override
    public Long getKey(UserPaperAnswerItem entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserPaperAnswerItem entity) {
        // Any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows by key.
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPaperAnswerItem entity, long rowId) {
        // Puts the new row id back into the entity so later updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
}
