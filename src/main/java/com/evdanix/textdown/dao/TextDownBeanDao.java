/*
 * Maps TextDownBean download records to TEXT_DOWN_BEAN rows for greenDAO. DownloadManager writes a
 * record with downState 0 when a download is queued, sets downState to 1 when the file is
 * complete, and deletes the record with the task. Besides file location and sizes, a record
 * carries class, chapter, course and sku ids and titles. As in the task table, ordinal n in
 * Properties is column n, bind index n+1 and cursor position offset+n, and all four must stay in
 * step. The _id key is assigned by the database when it is null and is copied back after insert.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_DOWN_BEAN", in the form greenDAO generates.
 */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * Column order differs from DOWN_TASK_ENTITY: DOWN_TYPE sits before the sizes, and TOTAL_SIZE
     * comes before CURRENT_SIZE. Code copied between the two DAOs must not reuse their indexes.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskKey = new Property(1, String.class, "taskKey", false, "TASK_KEY");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        /**
         * The constant is spelled Filepath while the entity property is filePath;
         * DownloadManager's lookup by file path refers to it by this spelling.
         */
        public final static Property Filepath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property DownState = new Property(5, int.class, "downState", false, "DOWN_STATE");
        public final static Property DownType = new Property(6, int.class, "downType", false, "DOWN_TYPE");
        public final static Property TotalSize = new Property(7, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property CurrentSize = new Property(8, long.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property ClassId = new Property(9, int.class, "classId", false, "CLASS_ID");
        public final static Property ClassTypeId = new Property(10, int.class, "classTypeId", false, "CLASS_TYPE_ID");
        public final static Property ClassNo = new Property(11, String.class, "classNo", false, "CLASS_NO");
        public final static Property ClassTypeTitle = new Property(12, String.class, "classTypeTitle", false, "CLASS_TYPE_TITLE");
        public final static Property CoverUrl = new Property(13, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ChapterId = new Property(14, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterName = new Property(15, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseId = new Property(16, int.class, "courseId", false, "COURSE_ID");
        public final static Property SkuId = new Property(17, int.class, "skuId", false, "SKU_ID");
        public final static Property CreateTime = new Property(18, long.class, "createTime", false, "CREATE_TIME");
    }

    public TextDownBeanDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS the statement fails on an existing table; DbManager calls it only
        // from the helper's onCreate.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TASK_KEY\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"DOWNLOAD_URL\" TEXT," +
                "\"DOWN_STATE\" INTEGER NOT NULL," +
                "\"DOWN_TYPE\" INTEGER NOT NULL," +
                "\"TOTAL_SIZE\" INTEGER NOT NULL," +
                "\"CURRENT_SIZE\" INTEGER NOT NULL," +
                "\"CLASS_ID\" INTEGER NOT NULL," +
                "\"CLASS_TYPE_ID\" INTEGER NOT NULL," +
                "\"CLASS_NO\" TEXT," +
                "\"CLASS_TYPE_TITLE\" TEXT," +
                "\"COVER_URL\" TEXT," +
                "\"CHAPTER_ID\" INTEGER NOT NULL," +
                "\"CHAPTER_NAME\" TEXT," +
                "\"COURSE_ID\" INTEGER NOT NULL," +
                "\"SKU_ID\" INTEGER NOT NULL," +
                "\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        // Needed because null strings are skipped rather than bound; clearing resets every index
        // to NULL, so a reused statement carries nothing over from the previous record.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String taskKey = entity.getTaskKey();
        if (taskKey != null) {
            stmt.bindString(2, taskKey);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
        // Indexes 6 to 11 are the NOT NULL integers and are bound unconditionally; for example, a
        // finished record binds downState 1 at index 6 and its byte counts at 8 and 9.
        stmt.bindLong(6, entity.getDownState());
        stmt.bindLong(7, entity.getDownType());
        stmt.bindLong(8, entity.getTotalSize());
        stmt.bindLong(9, entity.getCurrentSize());
        stmt.bindLong(10, entity.getClassId());
        stmt.bindLong(11, entity.getClassTypeId());
        // String and integer columns interleave from here: CLASS_NO is 12, CHAPTER_ID 15 and
        // CHAPTER_NAME 16. Each index follows the createTable order rather than being grouped by
        // type.
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(12, classNo);
        }
        String classTypeTitle = entity.getClassTypeTitle();
        if (classTypeTitle != null) {
            stmt.bindString(13, classTypeTitle);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(14, coverUrl);
        }
        stmt.bindLong(15, entity.getChapterId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(16, chapterName);
        }
        stmt.bindLong(17, entity.getCourseId());
        stmt.bindLong(18, entity.getSkuId());
        stmt.bindLong(19, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String taskKey = entity.getTaskKey();
        if (taskKey != null) {
            stmt.bindString(2, taskKey);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
        stmt.bindLong(6, entity.getDownState());
        stmt.bindLong(7, entity.getDownType());
        stmt.bindLong(8, entity.getTotalSize());
        stmt.bindLong(9, entity.getCurrentSize());
        stmt.bindLong(10, entity.getClassId());
        stmt.bindLong(11, entity.getClassTypeId());
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(12, classNo);
        }
        String classTypeTitle = entity.getClassTypeTitle();
        if (classTypeTitle != null) {
            stmt.bindString(13, classTypeTitle);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(14, coverUrl);
        }
        stmt.bindLong(15, entity.getChapterId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(16, chapterName);
        }
        stmt.bindLong(17, entity.getCourseId());
        stmt.bindLong(18, entity.getSkuId());
        stmt.bindLong(19, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the start of this entity's columns; offset is nonzero when these
        // columns follow another entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the overload below, so the column mapping
        // lives in one place.
        TextDownBean entity = new TextDownBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // Nullable TEXT columns map SQL NULL back to a Java null, while NOT NULL integer columns
        // are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownState(cursor.getInt(offset + 5));
        entity.setDownType(cursor.getInt(offset + 6));
        entity.setTotalSize(cursor.getLong(offset + 7));
        entity.setCurrentSize(cursor.getLong(offset + 8));
        entity.setClassId(cursor.getInt(offset + 9));
        entity.setClassTypeId(cursor.getInt(offset + 10));
        entity.setClassNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClassTypeTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCoverUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // For example, with offset 0 CHAPTER_ID is cursor column 14 and CHAPTER_NAME is 15, one
        // less than their bind indexes.
        entity.setChapterId(cursor.getInt(offset + 14));
        entity.setChapterName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCourseId(cursor.getInt(offset + 16));
        entity.setSkuId(cursor.getInt(offset + 17));
        entity.setCreateTime(cursor.getLong(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // The row id is stored on the bean so that later update and delete calls on this same
        // object address its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        // Requires a non-null entity; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
