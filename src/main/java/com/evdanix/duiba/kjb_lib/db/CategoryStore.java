/*
 * Reads and rewrites the locally cached forum categories through the database from TopicDbHelper.
 * Database errors become a null or empty result instead of an exception.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的论坛版块（CategoryAppType表）
 */
public class CategoryStore {

    public static CategoryAppType findCategoryAppType(Context context, int categoryId) {
        try {
            // Looks up by primary key; returns null both when the id is absent and when the query
            // fails.
            return TopicDbHelper.createDbUtils(context).findById(CategoryAppType.class, categoryId);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<CategoryAppType> findAll(Context context) {
        try {
            return TopicDbHelper.createDbUtils(context).findAll(CategoryAppType.class);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 以服务器返回的版块替换本地版块
     */
    public static void replaceAll(Context context, List<CategoryAppType> categories) {
        try {
            DbUtils db = TopicDbHelper.createDbUtils(context);
            // Deleting first means categories the server no longer returns disappear. An empty
            // list clears the table, and a failed save after the delete leaves it empty.
            db.deleteAll(CategoryAppType.class);
            db.saveOrUpdateAll(categories);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
