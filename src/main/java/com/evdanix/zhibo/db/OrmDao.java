/*
 * Generic ORMLite access used by the table wrappers. Each method gets the helper for the given
 * context, gets a Dao for the entity class, runs a single create, delete or update, and releases
 * the Dao in a finally block. It returns the row count from ORMLite, or -1 when a SQLException is
 * caught. One lazily created instance is shared by all callers.
 */
package com.evdanix.zhibo.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Iterator;

public class OrmDao<T> {
    /**
     * Raw type, so a single instance serves every entity class; the generic parameter is only
     * checked per call.
     */
    public static OrmDao instance;

    /**
     * Created on the first call and reused afterwards; the null check takes no lock.
     */
    public static OrmDao getInstance() {
        if (instance == null) {
            instance = new OrmDao<>();
        }
        return instance;
    }

    /**
     * The Dao is looked up by the bean's runtime class with an Integer id. The result is the count
     * ORMLite's create returns, or -1 if it threw; the exception is only logged.
     */
    public int insert(T bean, Context context) {
        SQLiteHelperOrm helper = SQLiteHelperOrm.getHelper(context);
        int res = -1;
        try {
            Dao<T, Integer> dao = helper.getDao((Class<T>) bean.getClass());
            res = dao.create(bean);
        } catch (SQLException e) {
            if (e != null) {
                Log.e("sql", e.toString());
            }
        } finally {
            if (helper != null) {
                helper.releaseDao(bean.getClass());
            }
        }
        return res;
    }

    /**
     * 删除符合条件的记录。
     *
     * @return 删除的个数，失败返回 -1
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int deleteBy(Class<T> clazz, String where, Object columnValue, Context context) {
        SQLiteHelperOrm helper = SQLiteHelperOrm.getHelper(context);
        int res = -1;
        try {
            DeleteBuilder<T, ?> deleteBuilder = helper.getDao(clazz).deleteBuilder();
            // `where` is a column name matched by equality. For example, deleteBy(VedioList.class,
            // "skuId", 3, ctx) removes every row whose skuId column is 3.
            deleteBuilder.where().eq(where, columnValue);
            res = deleteBuilder.delete();   //返回删除的个数

        } catch (SQLException e) {
        } finally {
            if (helper != null) {
                helper.releaseDao(clazz.getClass());
            }
        }
        // Stays -1 when the builder threw, because the catch block ignores the exception.
        return res;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int updateBy(Class<T> clazz, ContentValues contentValues, String where, Object columnValue, Context context) {
        SQLiteHelperOrm helper = SQLiteHelperOrm.getHelper(context);
        int count = -1;
        try {
            Dao<T, Integer> dao = helper.getDao(clazz);
            UpdateBuilder<T, Integer> updateBuilder = dao.updateBuilder();
            // Every row whose `where` column equals columnValue is updated, not just the first
            // match.
            updateBuilder.where().eq(where, columnValue);
            // Each ContentValues key becomes one SET column. With {isyuyue=false} and title "X",
            // every row titled "X" gets isyuyue=false.
            Iterator<String> iterator = contentValues.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                updateBuilder.updateColumnValue(key, contentValues.get(key));
            }
            count = updateBuilder.update();
        } catch (SQLException e) {
        } finally {
            if (helper != null) {
                helper.releaseDao(clazz.getClass());
            }
        }
        return count;
    }
}
