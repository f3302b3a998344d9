/*
 * Maps Userpaper entities to the USERPAPER table: nineteen columns keyed by the long id. Times are
 * stored as long integers and scores as doubles. Properties indices, createTable column order,
 * bind positions (index plus one) and cursor offsets must all agree, because writes bind by
 * position and reads pull by offset. Both bindValues methods write every field in that order and
 * leave null strings unbound so they are stored as NULL. The readEntity methods build or refill an
 * entity from a row, and after an insert the new row id becomes the entity's id.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.Userpaper;

import org.greenrobot.greendao.Property;

public class UserpaperDao extends org.greenrobot.greendao.AbstractDao<Userpaper, Long> {

    public static final String TABLENAME = "USERPAPER";

    /**
     * Properties of entity Userpaper.
     */
    public static class Properties {
        /**
         * The true flag makes index 0 the primary key, bound at position 1 and read at offset + 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");

        public final static Property SkuId = new Property(1, int.class, "sku_id", false, "sku_id");
        public final static Property Subject = new Property(2, String.class, "subject", false, "subject");
        public final static Property SubjectCode = new Property(3, int.class, "subject_code", false, "subject_code");
        public final static Property PaperId = new Property(4, int.class, "paper_id", false, "paper_id");
        public final static Property Userid = new Property(5, int.class, "userid", false, "userid");
        /**
         * begin_time, end_time and use_time are longs stored as INTEGER NOT NULL. By contrast,
         * this table's update_time and sync_time are strings stored as TEXT.
         */
        public final static Property BeginTime = new Property(6, long.class, "begin_time", false, "begin_time");
        public final static Property EndTime = new Property(7, long.class, "end_time", false, "end_time");
        public final static Property UseTime = new Property(8, long.class, "use_time", false, "use_time");
        /**
         * The score fields are doubles stored as REAL. Column names such as allScore and getScore
         * keep their mixed case exactly as written inside the quotes.
         */
        public final static Property AllScore = new Property(9, double.class, "allScore", false, "allScore");
        public final static Property AllTitlesNumber = new Property(10, int.class, "allTitlesNumber", false, "allTitlesNumber");
        public final static Property GetScore = new Property(11, double.class, "getScore", false, "getScore");
        public final static Property ScoreRate = new Property(12, double.class, "score_rate", false, "score_rate");
        public final static Property RightTitlesNumber = new Property(13, int.class, "right_titles_number", false, "right_titles_number");
        public final static Property Status = new Property(14, int.class, "status", false, "status");
        public final static Property Sync = new Property(15, int.class, "sync", false, "sync");
        public final static Property UpdateTime = new Property(16, String.class, "update_time", false, "update_time");
        public final static Property SyncTime = new Property(17, String.class, "sync_time", false, "sync_time");
        // 用来标识userpaper的内容来源
        public final static Property UserpaperSource = new Property(18, String.class, "userpaper_source", false, "userpaper_source");

    }

    /**
     * DaoSession calls this with its cloned config, which carries the session's identity scope.
     */
    public UserpaperDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, this becomes CREATE TABLE IF NOT EXISTS "USERPAPER", which is
        // a no-op if the table exists. Otherwise an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the bind positions and cursor offsets used below. id is
        // INTEGER PRIMARY KEY, so it is also SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"sku_id\" INTEGER NOT NULL ," + // 1: sku_id
                "\"subject\" TEXT," + // 2: subject
                "\"subject_code\" INTEGER NOT NULL ," + // 3: subject_code
                "\"paper_id\" INTEGER NOT NULL ," + // 4: paper_id
                "\"userid\" INTEGER NOT NULL ," + // 5: userid
                "\"begin_time\" INTEGER NOT NULL ," + // 6: begin_time
                "\"end_time\" INTEGER NOT NULL ," + // 7: end_time
                "\"use_time\" INTEGER NOT NULL ," + // 8: use_time
                "\"allScore\" REAL NOT NULL ," + // 9: allScore
                "\"allTitlesNumber\" INTEGER NOT NULL ," + // 10: allTitlesNumber
                "\"getScore\" REAL NOT NULL ," + // 11: getScore
                "\"score_rate\" REAL NOT NULL ," + // 12: score_rate
                "\"right_titles_number\" INTEGER NOT NULL ," + // 13: right_titles_number
                "\"status\" INTEGER NOT NULL ," + // 14: status
                "\"sync\" INTEGER NOT NULL ," + // 15: sync
                "\"update_time\" TEXT," + // 16: update_time
                "\"sync_time\" TEXT," + // 17: sync_time
                "\"userpaper_source\" TEXT);" ); // 18: userpaper_source
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Userpaper entity) {
        // Clearing first makes sure a null string field ends up as NULL rather than keeping a
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // The row takes the entity's id as it is, so two inserts with the same id hit the primary
        // key.
        stmt.bindLong(1, entity.getId());

        stmt.bindLong(2, entity.getSku_id());
        // Each nullable string is bound only when it is non-null. For example, a null subject
        // leaves position 3 unbound and it is stored as NULL.
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
        stmt.bindLong(4, entity.getSubject_code());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getUserid());
        stmt.bindLong(7, entity.getBegin_time());
        stmt.bindLong(8, entity.getEnd_time());
        stmt.bindLong(9, entity.getUse_time());
        // bindDouble keeps fractional scores. For example, getScore 87.5 is stored as REAL 87.5 at
        // position 12 and read back with getDouble at offset + 11.
        stmt.bindDouble(10, entity.getAllScore());
        stmt.bindLong(11, entity.getAllTitlesNumber());
        stmt.bindDouble(12, entity.getGetScore());
        stmt.bindDouble(13, entity.getScore_rate());
        stmt.bindLong(14, entity.getRight_titles_number());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getSync());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(17, update_time);
        }
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(18, sync_time);
        }
        // A null source leaves position 19 unbound, and readEntity turns the stored NULL back into
        // null.
        String userpaper_source = entity.getUserpaper_source();
        if (userpaper_source != null) {
            stmt.bindString(19, userpaper_source);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Userpaper entity) {
        // Same bindings as the method above, but for Android's SQLiteStatement. A column change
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
        stmt.bindLong(7, entity.getBegin_time());
        stmt.bindLong(8, entity.getEnd_time());
        stmt.bindLong(9, entity.getUse_time());
        stmt.bindDouble(10, entity.getAllScore());
        stmt.bindLong(11, entity.getAllTitlesNumber());
        stmt.bindDouble(12, entity.getGetScore());
        stmt.bindDouble(13, entity.getScore_rate());
        stmt.bindLong(14, entity.getRight_titles_number());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getSync());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(17, update_time);
        }
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(18, sync_time);
        }
        String userpaper_source = entity.getUserpaper_source();
        if (userpaper_source != null) {
            stmt.bindString(19, userpaper_source);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {

        // The key is the first column of this entity's slice of the row. offset is non-zero when
        // its columns come after others in the cursor row.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Userpaper readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order. The long time columns use getLong, the
        // scores use getDouble, and the TEXT columns check isNull first so NULL becomes null.
        Userpaper entity = new Userpaper( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // sku_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
                cursor.getInt(offset + 3), // subject_code
                cursor.getInt(offset + 4), // paper_id
                cursor.getInt(offset + 5), // userid
                cursor.getLong(offset + 6), // begin_time
                cursor.getLong(offset + 7), // end_time
                cursor.getLong(offset + 8), // use_time
                cursor.getDouble(offset + 9), // allScore
                cursor.getInt(offset + 10), // allTitlesNumber
                cursor.getDouble(offset + 11), // getScore
                cursor.getDouble(offset + 12), // score_rate
                cursor.getInt(offset + 13), // right_titles_number
                cursor.getInt(offset + 14), // status
                cursor.getInt(offset + 15), // sync
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // update_time
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sync_time
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)  // userpaper_source
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Userpaper entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructor form, so
        // changes must be made to both.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSku_id(cursor.getInt(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject_code(cursor.getInt(offset + 3));
        entity.setPaper_id(cursor.getInt(offset + 4));
        entity.setUserid(cursor.getInt(offset + 5));
        entity.setBegin_time(cursor.getLong(offset + 6));
        entity.setEnd_time(cursor.getLong(offset + 7));
        entity.setUse_time(cursor.getLong(offset + 8));
        entity.setAllScore(cursor.getDouble(offset + 9));
        entity.setAllTitlesNumber(cursor.getInt(offset + 10));
        entity.setGetScore(cursor.getDouble(offset + 11));
        entity.setScore_rate(cursor.getDouble(offset + 12));
        entity.setRight_titles_number(cursor.getInt(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setSync(cursor.getInt(offset + 15));
        entity.setUpdate_time(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSync_time(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserpaper_source(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    public Long getKey(Userpaper entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Userpaper entity) {
        // This always throws, so any greenDAO operation that asks this DAO for hasKey fails with
        // this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entity objects may be changed in place, as
        // updateKeyAfterInsert and the refill form of readEntity do.
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Userpaper entity, long rowId) {
        // For example, an insert that returns row id 7 sets the entity's id to 7 and returns 7 as
        // the key, which equals the id that was bound.
        entity.setId(rowId);
        return rowId;
    }

}
