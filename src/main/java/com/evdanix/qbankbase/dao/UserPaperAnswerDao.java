/*
 * Maps UserPaperAnswer objects to rows of a ten-column SQLite table. Each row holds a user's
 * answer to one question of a paper, with correctness, score and update time. greenDAO calls
 * createTable when the schema is built. It then uses bindValues for inserts and updates,
 * readEntity and readKey to turn cursor rows back into objects, and updateKeyAfterInsert to copy
 * the new row id into the entity. The Property ordinals, the column order in createTable, the bind
 * parameter numbers and the cursor offsets must stay in one order; changing one without the others
 * shifts every later column.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the "user_paper_answer" table (what the greenDAO generator writes for UserPaperAnswer); column i is bound as
 * parameter i + 1 and read at offset + i.
 */
public class UserPaperAnswerDao extends AbstractDao<UserPaperAnswer, Long> {

    /**
     * The same name is used in CREATE TABLE and in the queries greenDAO builds, so it must match
     * the table already on the device.
     */
    public static final String TABLENAME = "user_paper_answer";

    /**
     * The first argument is the column index; the true flag marks the primary key, and only Id has
     * it.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property UserPaperId = new Property(1, long.class, "user_paper_id", false, "user_paper_id");
        public final static Property Userid = new Property(2, int.class, "userid", false, "userid");
        public final static Property PaperId = new Property(3, int.class, "paper_id", false, "paper_id");
        public final static Property TitleId = new Property(4, int.class, "title_id", false, "title_id");
        public final static Property TitleType = new Property(5, int.class, "title_type", false, "title_type");
        public final static Property Answer = new Property(6, String.class, "answer", false, "answer");
        public final static Property IsRight = new Property(7, int.class, "is_right", false, "is_right");
        public final static Property GetScore = new Property(8, double.class, "get_score", false, "get_score");
        public final static Property UpdateTime = new Property(9, String.class, "update_time", false, "update_time");
    }

    public UserPaperAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there; with
        // false it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only answer and update_time can be NULL. Every numeric column is NOT NULL, which is why
        // the bind and read code checks null only for those two.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL,"+ // 0: id
                "\"user_paper_id\" INTEGER NOT NULL,"+ // 1: user_paper_id
                "\"userid\" INTEGER NOT NULL,"+ // 2: userid
                "\"paper_id\" INTEGER NOT NULL,"+ // 3: paper_id
                "\"title_id\" INTEGER NOT NULL,"+ // 4: title_id
                "\"title_type\" INTEGER NOT NULL,"+ // 5: title_type
                "\"answer\" TEXT,"+ // 6: answer
                "\"is_right\" INTEGER NOT NULL,"+ // 7: is_right
                "\"get_score\" REAL NOT NULL,"+ // 8: get_score
                "\"update_time\" TEXT );"); // 9: update_time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPaperAnswer entity) {
        // The statement is reused across rows. Clearing first makes every parameter skipped below
        // NULL, instead of keeping the previous row's value.
        stmt.clearBindings();
        // The id is always bound, so an insert writes the entity's own id as the row key rather
        // than letting SQLite choose one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUser_paper_id());
        stmt.bindLong(3, entity.getUserid());
        stmt.bindLong(4, entity.getPaper_id());
        stmt.bindLong(5, entity.getTitle_id());
        stmt.bindLong(6, entity.getTitle_type());
        // A null answer skips parameter 7, which stays NULL after clearBindings. An entity whose
        // answer is null stores NULL, not an empty string.
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }
        stmt.bindLong(8, entity.getIs_right());
        // Parameter 9 is get_score, bound as a double into the REAL column.
        stmt.bindDouble(9, entity.getGet_score());
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement. greenDAO may call either overload, so both
     * must use identical parameter numbers.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPaperAnswer entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUser_paper_id());
        stmt.bindLong(3, entity.getUserid());
        stmt.bindLong(4, entity.getPaper_id());
        stmt.bindLong(5, entity.getTitle_id());
        stmt.bindLong(6, entity.getTitle_type());
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }
        stmt.bindLong(8, entity.getIs_right());
        stmt.bindDouble(9, entity.getGet_score());
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity. offset lets the entity start later in a
        // joined cursor; for example, offset 3 reads the id from column 3.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserPaperAnswer readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order. Text columns
        // become null when the cell is NULL, while NOT NULL numeric columns are read without a
        // check.
        return new UserPaperAnswer(
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // user_paper_id
                cursor.getInt(offset + 2), // userid
                cursor.getInt(offset + 3), // paper_id
                cursor.getInt(offset + 4), // title_id
                cursor.getInt(offset + 5), // title_type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answer
                cursor.getInt(offset + 7), // is_right
                cursor.getDouble(offset + 8), // get_score
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // update_time
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserPaperAnswer entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, using the same offsets
        // as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUser_paper_id(cursor.getLong(offset + 1));
        entity.setUserid(cursor.getInt(offset + 2));
        entity.setPaper_id(cursor.getInt(offset + 3));
        entity.setTitle_id(cursor.getInt(offset + 4));
        entity.setTitle_type(cursor.getInt(offset + 5));
        entity.setAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_right(cursor.getInt(offset + 7));
        entity.setGet_score(cursor.getDouble(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public Long getKey(UserPaperAnswer entity) {
        // Returns null for a null entity; otherwise it returns the id boxed as a Long.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserPaperAnswer entity) {
        // Every call throws, so code using this DAO cannot rely on hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows by key.
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPaperAnswer entity, long rowId) {
        // Copies SQLite's row id into the entity so the object and its row share the key. For
        // example, row id 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
}
