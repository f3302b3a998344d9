/*
 * Singleton over OrmDao, fixed to the VedioList table. Each method passes VedioList.class and a
 * fixed column ("skuId" or "title") and returns OrmDao's row count, or -1 on a database error.
 */
package com.evdanix.zhibo.db;

import android.content.ContentValues;
import android.content.Context;

import com.evdanix.zhibo.bean.VedioList;

public class VedioListDb {
    private static VedioListDb instance;

    public static VedioListDb getInstance() {
        if (instance == null) {
            instance = new VedioListDb();
        }
        return instance;
    }

    public int insert(VedioList vedioListBean, Context context) {
        return OrmDao.getInstance().insert(vedioListBean, context);
    }

    public int deleteBySkuId(int skuId, Context context) {
        return OrmDao.getInstance().deleteBy(VedioList.class, "skuId", skuId, context);
    }

    public int updateByTitle(String title, ContentValues values, Context context) {
        return OrmDao.getInstance().updateBy(VedioList.class, values, "title", title, context);
    }
}
