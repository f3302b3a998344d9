/*
 * Maps JpushMessageEntity objects to rows of one SQLite table for greenDAO's AbstractDao, keyed by
 * a nullable Long id. Properties, createTable, both bindValues methods and both readEntity methods
 * share one column order. Column i in Properties and createTable is read at cursor offset+i and
 * bound at statement position i+1. On insert, a null id lets SQLite choose the row id, and
 * updateKeyAfterInsert writes it back into the entity so later updates and deletes can find the
 * row.
 */
package com.evdanix.notice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.notice.model.JpushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JPUSH_MESSAGE_ENTITY", in the form greenDAO generates: one column per field of
 * JpushMessageEntity, the id as primary key.
 */
public class JpushMessageEntityDao extends AbstractDao<JpushMessageEntity, Long> {

    /**
     * Must match the name used in createTable.
     */
    public static final String TABLENAME = "JPUSH_MESSAGE_ENTITY";

    /**
     * Properties of entity JpushMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must equal the column's position in createTable and the offset used when
         * reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property Sku = new Property(3, int.class, "sku", false, "SKU");
        public final static Property AppType = new Property(4, int.class, "appType", false, "APP_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TypeContent = new Property(6, String.class, "typeContent", false, "TYPE_CONTENT");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property PublishType = new Property(8, int.class, "publishType", false, "PUBLISH_TYPE");
        public final static Property PublishTime = new Property(9, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property ViewNum = new Property(10, int.class, "viewNum", false, "VIEW_NUM");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property EndTime = new Property(12, long.class, "endTime", false, "END_TIME");
        public final static Property Params = new Property(13, String.class, "params", false, "PARAMS");
        public final static Property TagType = new Property(14, int.class, "tagType", false, "TAG_TYPE");
        /**
         * ORDER is an SQL keyword, which is one reason createTable quotes every column name.
         */
        public final static Property Order = new Property(15, int.class, "order", false, "ORDER");
        /**
         * Stored as INTEGER, with 1 for true and 0 for false.
         */
        public final static Property IsShow = new Property(16, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property NotificationId = new Property(17, int.class, "notificationId", false, "NOTIFICATION_ID");
    }


    /**
     * The config is passed unchanged to AbstractDao.
     */
    public JpushMessageEntityDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table already exists; without it,
        // creating an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and strings get nullable TEXT. _id, declared
        // INTEGER PRIMARY KEY, is SQLite's row id, so a NULL id on insert receives a new number.
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"POSITION\" INTEGER NOT NULL ," + // 2: position
                "\"SKU\" INTEGER NOT NULL ," + // 3: sku
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 4: appType
                "\"TITLE\" TEXT," + // 5: title
                "\"TYPE_CONTENT\" TEXT," + // 6: typeContent
                "\"IMAGE\" TEXT," + // 7: image
                "\"PUBLISH_TYPE\" INTEGER NOT NULL ," + // 8: publishType
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 9: publishTime
                "\"VIEW_NUM\" INTEGER NOT NULL ," + // 10: viewNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 12: endTime
                "\"PARAMS\" TEXT," + // 13: params
                "\"TAG_TYPE\" INTEGER NOT NULL ," + // 14: tagType
                "\"ORDER\" INTEGER NOT NULL ," + // 15: order
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 16: isShow
                "\"NOTIFICATION_ID\" INTEGER NOT NULL );"); // 17: notificationId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JpushMessageEntity entity) {
        // The statement is reused, so earlier bindings are cleared first; otherwise a null field
        // skipped below would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound position is NULL, which lets SQLite assign the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions are the Properties ordinal plus one; for example, type has ordinal 1 and binds
        // at 2.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSku());
        stmt.bindLong(5, entity.getAppType());

        String title = entity.getTitle();
        // Null strings stay unbound and are stored as NULL.
        if (title != null) {
            stmt.bindString(6, title);
        }

        String typeContent = entity.getTypeContent();
        if (typeContent != null) {
            stmt.bindString(7, typeContent);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
        stmt.bindLong(9, entity.getPublishType());
        stmt.bindLong(10, entity.getPublishTime());
        stmt.bindLong(11, entity.getViewNum());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getEndTime());

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(14, params);
        }
        stmt.bindLong(15, entity.getTagType());
        stmt.bindLong(16, entity.getOrder());
        // Booleans become 1 or 0 to fit the INTEGER column.
        stmt.bindLong(17, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(18, entity.getNotificationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JpushMessageEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSku());
        stmt.bindLong(5, entity.getAppType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String typeContent = entity.getTypeContent();
        if (typeContent != null) {
            stmt.bindString(7, typeContent);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
        stmt.bindLong(9, entity.getPublishType());
        stmt.bindLong(10, entity.getPublishTime());
        stmt.bindLong(11, entity.getViewNum());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getEndTime());

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(14, params);
        }
        stmt.bindLong(15, entity.getTagType());
        stmt.bindLong(16, entity.getOrder());
        stmt.bindLong(17, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(18, entity.getNotificationId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column i is read at
        // offset+i.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JpushMessageEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's order, which is the column order; nullable
        // columns are checked with isNull, while primitive ones are read directly.
        JpushMessageEntity entity = new JpushMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // position
            cursor.getInt(offset + 3), // sku
            cursor.getInt(offset + 4), // appType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image
            cursor.getInt(offset + 8), // publishType
            cursor.getLong(offset + 9), // publishTime
            cursor.getInt(offset + 10), // viewNum
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12), // endTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // params
            cursor.getInt(offset + 14), // tagType
            cursor.getInt(offset + 15), // order
            cursor.getShort(offset + 16) != 0, // isShow
            cursor.getInt(offset + 17) // notificationId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JpushMessageEntity entity, int offset) {
        // Fills an existing entity in place instead of creating one, using the same offsets as the
        // other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setSku(cursor.getInt(offset + 3));
        entity.setAppType(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPublishType(cursor.getInt(offset + 8));
        entity.setPublishTime(cursor.getLong(offset + 9));
        entity.setViewNum(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setEndTime(cursor.getLong(offset + 12));
        entity.setParams(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTagType(cursor.getInt(offset + 14));
        entity.setOrder(cursor.getInt(offset + 15));
        // Any non-zero stored value reads back as true.
        entity.setIsShow(cursor.getShort(offset + 16) != 0);
        entity.setNotificationId(cursor.getInt(offset + 17));
     }

    @Override
    protected final Long updateKeyAfterInsert(JpushMessageEntity entity, long rowId) {
        // SQLite's new row id is stored back; for example, an insert with a null id that receives
        // row 57 leaves the entity's id at 57.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JpushMessageEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JpushMessageEntity entity) {
        // Unlike getKey, this needs a non-null entity; false means the row has not been given an
        // id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write changes to existing rows by key.
        return true;
    }

}
