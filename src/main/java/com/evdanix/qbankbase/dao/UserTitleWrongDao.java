/*
 * Maps UserTitleWrong entities to the user_title_wrong table through greenDAO, keyed by the long
 * id column. Four things must line up for every column: the Properties index, the column order in
 * createTable, the bind position (index plus one) and the cursor offset. Inserts bind values by
 * position and reads pull columns by offset, so a mismatch stores or loads the wrong field. Both
 * bindValues methods write every field in that order, and a null string is left unbound so it is
 * stored as SQL NULL. The readEntity methods build or refill an entity from a cursor row, and
 * after an insert the new row id is written back into the entity.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;

import org.greenrobot.greendao.Property;

public class UserTitleWrongDao extends org.greenrobot.greendao.AbstractDao<UserTitleWrong, Long> {

    /**
     * createTable puts this name in quotes, and greenDAO uses it when it builds statements for
     * this DAO.
     */
    public static final String TABLENAME = "user_title_wrong";

    /**
     * Properties of entity UserTitleWrong.
     */
    public static class Properties {
        /**
         * The true flag marks index 0 as the primary key. Each index is also the column's position
         * in createTable and its cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property SkuId = new Property(1, int.class, "sku_id", false, "sku_id");
        /**
         * Only the String properties map to nullable TEXT columns. Every int and long property is
         * INTEGER NOT NULL.
         */
        public final static Property Subject = new Property(2, String.class, "subject", false, "subject");
        public final static Property SubjectCode = new Property(3, int.class, "subject_code", false, "subject_code");
        public final static Property PaperId = new Property(4, int.class, "paper_id", false, "paper_id");
        public final static Property Userid = new Property(5, int.class, "userid", false, "userid");
        public final static Property TitleId = new Property(6, int.class, "title_id", false, "title_id");
        public final static Property TitleType = new Property(7, int.class, "title_type", false, "title_type");
        /**
         * join_time, update_time and sync_time are stored as TEXT, so sorting or comparing them in
         * SQL goes by text order, not numeric order.
         */
        public final static Property JoinTime = new Property(8, String.class, "join_time", false, "join_time");
        public final static Property Status = new Property(9, int.class, "status", false, "status");
        public final static Property Sync = new Property(10, int.class, "sync", false, "sync");
        public final static Property UpdateTime = new Property(11, String.class, "update_time", false, "update_time");
        public final static Property SyncTime = new Property(12, String.class, "sync_time", false, "sync_time");
        public final static Property Exampoint2Id = new Property(13, int.class, "exampoint2_id", false, "exampoint2_id");
        public final static Property Exampoint1Id = new Property(14, int.class, "exampoint1_id", false, "exampoint1_id");
        public final static Property WrongtitleSource = new Property(15, String.class, "wrongtitle_source", false, "wrongtitle_source");
        public final static Property Answer = new Property(16, String.class, "answer", false, "answer");
        public final static Property IsRight = new Property(17, int.class, "is_right", false, "is_right");

    }


    /**
     * DaoSession calls this with its cloned config, which carries the session's identity scope.
     */
    public UserTitleWrongDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists the statement starts CREATE TABLE IF NOT EXISTS "user_title_wrong",
        // which does nothing when the table is already there. Without it, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because id is declared INTEGER PRIMARY KEY, SQLite uses it as the row id. That is the
        // value updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"sku_id\" INTEGER NOT NULL ," + // 1: sku_id
                "\"subject\" TEXT," + // 2: subject
                "\"subject_code\" INTEGER NOT NULL ," + // 3: subject_code
                "\"paper_id\" INTEGER NOT NULL ," + // 4: paper_id
                "\"userid\" INTEGER NOT NULL ," + // 5: userid
                "\"title_id\" INTEGER NOT NULL ," + // 6: title_id
                "\"title_type\" INTEGER NOT NULL ," + // 7: title_type
                "\"join_time\" TEXT," + // 8: join_time
                "\"status\" INTEGER NOT NULL ," + // 9: status
                "\"sync\" INTEGER NOT NULL ," + // 10: sync
                "\"update_time\" TEXT," + // 11: update_time
                "\"sync_time\" TEXT," + // 12: sync_time
                "\"exampoint2_id\" INTEGER NOT NULL ," + // 13: exampoint2_id
                "\"exampoint1_id\" INTEGER NOT NULL ," + // 14: exampoint1_id
                "\"wrongtitle_source\" TEXT," + // 15: wrongtitle_source
                "\"answer\" TEXT," + // 16: answer
                "\"is_right\" INTEGER NOT NULL );"); // 17: is_right
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, UserTitleWrong entity) {
        // Clearing first matters because statements can be reused. Without it, a null string for
        // this entity would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        // The row takes the entity's id exactly as it is, so inserting two entities with the same
        // id hits the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSku_id());

        // For example, a null subject leaves position 3 unbound, so the column is stored as NULL
        // and readEntity gives back null for it.
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
        // Int fields are bound with bindLong; widening to long keeps every int value exact.
        stmt.bindLong(4, entity.getSubject_code());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getUserid());
        stmt.bindLong(7, entity.getTitle_id());
        stmt.bindLong(8, entity.getTitle_type());

        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.bindString(9, join_time);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSync());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        stmt.bindLong(14, entity.getExampoint2_id());
        stmt.bindLong(15, entity.getExampoint1_id());

        String wrongtitle_source = entity.getWrongtitle_source();
        if (wrongtitle_source != null) {
            stmt.bindString(16, wrongtitle_source);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(17, answer);
        }
        // Position 18 is the last column, which matches is_right at index 17 in Properties and
        // readEntity.
        stmt.bindLong(18, entity.getIs_right());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTitleWrong entity) {
        // Same bindings as the method above, but for Android's SQLiteStatement. Any column change
        // must be made in both methods in the same order.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSku_id());

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
        stmt.bindLong(4, entity.getSubject_code());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getUserid());
        stmt.bindLong(7, entity.getTitle_id());
        stmt.bindLong(8, entity.getTitle_type());

        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.bindString(9, join_time);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSync());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        stmt.bindLong(14, entity.getExampoint2_id());
        stmt.bindLong(15, entity.getExampoint1_id());

        String wrongtitle_source = entity.getWrongtitle_source();
        if (wrongtitle_source != null) {
            stmt.bindString(16, wrongtitle_source);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(17, answer);
        }
        stmt.bindLong(18, entity.getIs_right());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {

        // The key is the first column of this entity's slice of the row. offset is non-zero when
        // the entity's columns come after other columns in the cursor row.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserTitleWrong readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order. String columns check
        // isNull first so that NULL becomes null, while the NOT NULL int columns are read
        // directly.
        UserTitleWrong entity = new UserTitleWrong( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // sku_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
                cursor.getInt(offset + 3), // subject_code
                cursor.getInt(offset + 4), // paper_id
                cursor.getInt(offset + 5), // userid
                cursor.getInt(offset + 6), // title_id
                cursor.getInt(offset + 7), // title_type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // join_time
                cursor.getInt(offset + 9), // status
                cursor.getInt(offset + 10), // sync
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // update_time
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sync_time
                cursor.getInt(offset + 13), // exampoint2_id
                cursor.getInt(offset + 14), // exampoint1_id
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // wrongtitle_source
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // answer
                cursor.getInt(offset + 17) // is_right
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserTitleWrong entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor form, so
        // any change there must be repeated here.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSku_id(cursor.getInt(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject_code(cursor.getInt(offset + 3));
        entity.setPaper_id(cursor.getInt(offset + 4));
        entity.setUserid(cursor.getInt(offset + 5));
        entity.setTitle_id(cursor.getInt(offset + 6));
        entity.setTitle_type(cursor.getInt(offset + 7));
        entity.setJoin_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setSync(cursor.getInt(offset + 10));
        entity.setUpdate_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSync_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExampoint2_id(cursor.getInt(offset + 13));
        entity.setExampoint1_id(cursor.getInt(offset + 14));
        entity.setWrongtitle_source(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAnswer(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_right(cursor.getInt(offset + 17));
    }

    @Override
    public Long getKey(UserTitleWrong entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserTitleWrong entity) {
        // This always throws, so any greenDAO operation that asks this DAO for hasKey fails with
        // this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entity objects of this type may be changed in place,
        // as updateKeyAfterInsert and the refill form of readEntity both do.
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserTitleWrong entity, long rowId) {
        // For example, if the insert returns row id 42, the entity's id is set to 42 and 42 is
        // returned as the key. Because id is the row id column, this equals the id that was bound.
        entity.setId(rowId);
        return rowId;
    }
}
