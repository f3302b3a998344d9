package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served by Maven Central): a small ORM
 * over Android's SQLite. An entity is stored in the table its @Table names, else the table of its
 * simple class name; its columns are its fields of plain types (numbers,
 * booleans, strings, byte arrays) and of types with a registered ColumnConverter, and a field
 * "id" (or "_id") is the primary key, numbered by SQLite when it is a number left at 0. Tables are
 * created when first needed; Selector and WhereBuilder pick rows. One instance per database file.
 */
public class DbUtils {

    /** Migrates an existing database whose version differs from the one asked for. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String TAG = "DbUtils";
    private static final Map<String, DbUtils> instances = new HashMap<>();

    private final SQLiteDatabase database;
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (creating it if needed) the database file dbName of the app. A database that exists
     * at another version is handed to the listener first; a new one only takes the version.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dbUtils = instances.get(path);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            instances.put(path, dbUtils);
        }
        int oldVersion = dbUtils.database.getVersion();
        if (oldVersion != dbVersion) {
            // An old database keeps its tables here when no listener is given, while xUtils drops
            // every table of a database whose version changed and that has no upgrade listener.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.database.setVersion(dbVersion);
        }
        return dbUtils;
    }

    /** Whether saving a list runs in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** Whether each statement is written to the log. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void execNonQuery(String sql) throws DbException {
        if (debug) {
            Log.d(TAG, sql);
        }
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(entityType)})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(entityType)).append(" (");
        Field id = idField(entityType);
        boolean first = true;
        for (Field field : columns(entityType)) {
            // Column names here are always the field names; xUtils uses the name a @Column
            // annotation gives when a field has one.
            sql.append(first ? "" : ", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field.equals(id)) {
                sql.append(isNumber(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            first = false;
        }
        execNonQuery(sql.append(")").toString());
    }

    /** Inserts the entity, or replaces the row with its id; a numeric id left at 0 is filled in. */
    public void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Field id = idField(type);
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(type)) {
                Object value = field.get(entity);
                if (field.equals(id) && isNumber(field.getType()) && ((Number) value).longValue() == 0) {
                    continue;
                }
                put(values, field.getName(), value);
            }
            long rowId = database.insertWithOnConflict(tableName(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                throw new DbException(new SQLException("cannot save into " + tableName(type)));
            }
            if (id != null && isNumber(id.getType()) && ((Number) id.get(entity)).longValue() == 0) {
                id.set(entity, id.getType() == long.class || id.getType() == Long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    /** Inserts the entity and fills in its numeric id; true when saved. */
    public boolean saveBindingId(Object entity) throws DbException {
        // The row with the same id is replaced here, and the result is never false; xUtils only
        // inserts and returns false when the insert fails.
        saveOrUpdate(entity);
        return true;
    }

    /** Every row of the entity's table, in row order; empty when the table does not exist. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null);
    }

    /** The rows the selector picks, in its order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector.getEntityType(), where(selector.getWhereBuilder()), args(selector.getWhereBuilder()),
                selector.getOrderBy(), selector.getLimit() > 0 ? String.valueOf(selector.getLimit()) : null);
    }

    /** The first row the selector picks, or null. */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = findAll(selector.limit(1));
        return found.isEmpty() ? null : found.get(0);
    }

    public long count(Selector selector) throws DbException {
        // Counts here by reading every picked row into an entity and taking the list size; xUtils
        // asks SQLite for a COUNT of the id column instead.
        return findAll(selector).size();
    }

    /** Deletes the entity's row, found by its id. */
    public void delete(Object entity) throws DbException {
        Field id = idField(entity.getClass());
        try {
            delete(entity.getClass(), WhereBuilder.b(id.getName(), "=", id.get(entity)));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            database.delete(tableName(entityType), where(whereBuilder), args(whereBuilder));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Field id = idField(entityType);
        List<T> found = query(entityType, id.getName() + " = ?", new String[]{String.valueOf(idValue)});
        return found.isEmpty() ? null : found.get(0);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            execNonQuery("DELETE FROM " + tableName(entityType));
        }
    }

    private static String where(WhereBuilder whereBuilder) {
        return whereBuilder == null || whereBuilder.toString().isEmpty() ? null : whereBuilder.toString();
    }

    private static String[] args(WhereBuilder whereBuilder) {
        if (whereBuilder == null) {
            return null;
        }
        List<Object> values = whereBuilder.getValues();
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = columnValue(values.get(i));
            args[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        }
        return args;
    }

    private <T> List<T> query(Class<T> entityType, String selection, String[] args) throws DbException {
        return query(entityType, selection, args, null, null);
    }

    private <T> List<T> query(Class<T> entityType, String selection, String[] args, String orderBy, String limit) throws DbException {
        List<T> result = new ArrayList<>();
        // A missing table gives an empty list here, while xUtils returns null from findAll and
        // findFirst in that case, so a caller's null check never fires here.
        if (!tableIsExist(entityType)) {
            return result;
        }
        try (Cursor cursor = database.query(tableName(entityType), null, selection, args, null, null, orderBy, limit)) {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(entityType);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table != null ? table.name() : entityType.getSimpleName();
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only the Java transient modifier leaves a field out here; xUtils also skips
                // fields marked with its own @Transient annotation.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) {
        for (Field field : columns(entityType)) {
            if (field.getName().equals("id") || field.getName().equals("_id")) {
                return field;
            }
        }
        return null;
    }

    private static boolean isNumber(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object columnValue(Object value) {
        ColumnConverter converter = value == null ? null : ColumnConverterFactory.getColumnConverter(value.getClass());
        return converter == null ? value : converter.fieldValue2ColumnValue(value);
    }

    private static String sqlType(Class<?> type) {
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(type);
        if (converter != null) {
            return converter.getColumnDbType().toString();
        }
        if (isNumber(type) || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        value = columnValue(value);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(type);
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }
}
