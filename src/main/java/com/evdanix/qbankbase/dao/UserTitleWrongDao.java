package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;

import org.greenrobot.greendao.g;

/**
 * DAO for the "user_title_wrong" table. Column positions 0..17 in Properties, createTable, both
 * bind methods and the cursor reader must stay in the same order, since each is addressed by index
 * rather than by name.
 */
public class UserTitleWrongDao extends org.greenrobot.greendao.a_2<UserTitleWrong, Long> {

    public static final String TABLENAME = "user_title_wrong";

    /**
     * Properties of entity UserTitleWrong.
     */
    public static class Properties {
        /**
         * The ordinal here is the zero-based cursor column; bind methods use ordinal + 1 because
         * SQL parameters are one-based.
         */
        public final static g Id = new g(0, long.class, "id", true, "id");
        public final static g SkuId = new g(1, int.class, "sku_id", false, "sku_id");
        public final static g Subject = new g(2, String.class, "subject", false, "subject");
        public final static g SubjectCode = new g(3, int.class, "subject_code", false, "subject_code");
        public final static g PaperId = new g(4, int.class, "paper_id", false, "paper_id");
        public final static g Userid = new g(5, int.class, "userid", false, "userid");
        public final static g TitleId = new g(6, int.class, "title_id", false, "title_id");
        public final static g TitleType = new g(7, int.class, "title_type", false, "title_type");
        public final static g JoinTime = new g(8, String.class, "join_time", false, "join_time");
        public final static g Status = new g(9, int.class, "status", false, "status");
        public final static g Sync = new g(10, int.class, "sync", false, "sync");
        public final static g UpdateTime = new g(11, String.class, "update_time", false, "update_time");
        public final static g SyncTime = new g(12, String.class, "sync_time", false, "sync_time");
        public final static g Exampoint2Id = new g(13, int.class, "exampoint2_id", false, "exampoint2_id");
        public final static g Exampoint1Id = new g(14, int.class, "exampoint1_id", false, "exampoint1_id");
        public final static g WrongtitleSource = new g(15, String.class, "wrongtitle_source", false, "wrongtitle_source");
        public final static g Answer = new g(16, String.class, "answer", false, "answer");
        public final static g IsRight = new g(17, int.class, "is_right", false, "is_right");

    }


    /**
     * The config carries table metadata; the session is passed to the base class so this DAO can
     * share its identity scope.
     */
    public UserTitleWrongDao(org.greenrobot.greendao.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept as is, so a changed column list is not
        // applied to it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id is the primary key; nothing here makes user, paper and title unique, so the same
        // wrong title can be stored more than once under different ids.
        db.a("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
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
    protected final void a(org.greenrobot.greendao.a.c_2 stmt, UserTitleWrong entity) {
        // Clearing first matters because the statement is reused: a null string skips its bind,
        // and without the clear the previous row's value would be written.
        stmt.b();

        // id is a primitive long, so it is always bound; an unset id is written as 0 instead of
        // letting SQLite assign a row id.
        stmt.a(1, entity.getId());
        stmt.a(2, entity.getSku_id());

        String subject = entity.getSubject();
        // A null string leaves parameter 3 unbound, which SQLite stores as NULL; the TEXT columns
        // are the only nullable ones.
        if (subject != null) {
            stmt.a(3, subject);
        }
        stmt.a(4, entity.getSubject_code());
        stmt.a(5, entity.getPaper_id());
        stmt.a(6, entity.getUserid());
        stmt.a(7, entity.getTitle_id());
        stmt.a(8, entity.getTitle_type());

        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.a(9, join_time);
        }
        stmt.a(10, entity.getStatus());
        stmt.a(11, entity.getSync());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.a(12, update_time);
        }
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.a(13, sync_time);
        }
        stmt.a(14, entity.getExampoint2_id());
        stmt.a(15, entity.getExampoint1_id());

        String wrongtitle_source = entity.getWrongtitle_source();
        if (wrongtitle_source != null) {
            stmt.a(16, wrongtitle_source);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.a(17, answer);
        }
        // Parameter 18 is the last placeholder, matching column 17 is_right.
        stmt.a(18, entity.getIs_right());
    }

    @Override
    protected final void a(SQLiteStatement stmt, UserTitleWrong entity) {
        // Same binding as the method above, for a plain Android SQLiteStatement; the two must be
        // changed together.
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

    /**
     * The key is read from column 0 of the row, shifted by offset when the row is part of a joined
     * result.
     */
    @Override
    public Long c(Cursor cursor, int offset) {

        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserTitleWrong d(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull so NULL comes back as null instead of a
        // string; the int columns are NOT NULL and are read directly.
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

    /** @inheritdoc */
    @Override
    protected final Long a(UserTitleWrong entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
}
