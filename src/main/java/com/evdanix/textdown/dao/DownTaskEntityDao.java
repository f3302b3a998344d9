/*
 * Maps DownTaskEntity objects to rows of DOWN_TASK_ENTITY for greenDAO, which DownloadManager uses
 * to keep each task's state and byte counts across restarts. The Properties ordinals, the column
 * order in createTable, the bind indexes and the cursor offsets must stay in step: ordinal n is
 * bound at index n+1 and read at offset+n. The key is the _id column. A null id lets the database
 * assign one on insert, and updateKeyAfterInsert copies it back into the entity.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.DownTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_TASK_ENTITY", in the form greenDAO generates.
 */
public class DownTaskEntityDao extends AbstractDao<DownTaskEntity, Long> {

    public static final String TABLENAME = "DOWN_TASK_ENTITY";

    /**
     * Each ordinal is the column's position in the table and in every bind and read below, so a
     * new column must be appended here and added in all four places together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskKey = new Property(1, String.class, "taskKey", false, "TASK_KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownState = new Property(5, int.class, "downState", false, "DOWN_STATE");
        public final static Property CurrentSize = new Property(6, long.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property TotalSize = new Property(7, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property DownType = new Property(8, int.class, "downType", false, "DOWN_TYPE");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
    }

    public DownTaskEntityDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false makes the statement fail if the table already exists; DbManager passes
        // false only from the helper's onCreate, when the database file is new.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_TASK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TASK_KEY\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"URL\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"DOWN_STATE\" INTEGER NOT NULL," +
                "\"CURRENT_SIZE\" INTEGER NOT NULL," +
                "\"TOTAL_SIZE\" INTEGER NOT NULL," +
                "\"DOWN_TYPE\" INTEGER NOT NULL," +
                "\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_TASK_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownTaskEntity entity) {
        // Clearing first matters because nullable strings are bound only when non-null; an unbound
        // parameter is NULL, so a null title cannot keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String taskKey = entity.getTaskKey();
        if (taskKey != null) {
            stmt.bindString(2, taskKey);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        // The five primitive fields are always bound, matching their NOT NULL columns; for
        // example, a task with downState 200 binds 200 at index 6.
        stmt.bindLong(6, entity.getDownState());
        stmt.bindLong(7, entity.getCurrentSize());
        stmt.bindLong(8, entity.getTotalSize());
        stmt.bindLong(9, entity.getDownType());
        stmt.bindLong(10, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownTaskEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String taskKey = entity.getTaskKey();
        if (taskKey != null) {
            stmt.bindString(2, taskKey);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        stmt.bindLong(6, entity.getDownState());
        stmt.bindLong(7, entity.getCurrentSize());
        stmt.bindLong(8, entity.getTotalSize());
        stmt.bindLong(9, entity.getDownType());
        stmt.bindLong(10, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block; offset shifts it when the entity's columns
        // do not start at the cursor's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownTaskEntity readEntity(Cursor cursor, int offset) {
        DownTaskEntity entity = new DownTaskEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownTaskEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Primitive columns are read without a null check because the table declares them NOT
        // NULL.
        entity.setDownState(cursor.getInt(offset + 5));
        entity.setCurrentSize(cursor.getLong(offset + 6));
        entity.setTotalSize(cursor.getLong(offset + 7));
        entity.setDownType(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownTaskEntity entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the key; storing it here lets a
        // later update or insertOrReplace address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownTaskEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownTaskEntity entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
