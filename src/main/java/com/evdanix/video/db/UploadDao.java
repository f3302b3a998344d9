/*
 * Keeps one watch record per user and lecture in the local database, through one shared instance
 * that is created on first use. Reads go through findFirst and findAll. These turn a DbException
 * into null or an empty list, so callers can't tell a failed query from having no rows. Every
 * write passes through saveUploadBean, which copies the stored row's id onto the bean so that
 * saveOrUpdate overwrites the row instead of adding a second one. saveUploadBeans merges a server
 * batch on top of this, and updateUploadState rewrites only the sync flag of an existing row.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UploadBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录：每个用户每讲一条（lectureId + userId），isUpdate 为同步状态（0 云端数据，1 待上传，2 已上传）
 */
public class UploadDao {

    private static UploadDao instance;

    /**
     * Synchronized so that two threads calling it for the first time can't each create their own
     * instance.
     */
    public static synchronized UploadDao getInstance() {
        if (instance == null) {
            instance = new UploadDao();
        }
        return instance;
    }

    /**
     * Returns null both when no row matches and when the query fails; saveUploadBean relies on
     * this lookup to keep one row per lecture and user.
     */
    public UploadBean getUploadBean(int lectureId, int userId, Context context) {
        return findFirst(context, Selector.from(UploadBean.class).where("lectureId", "=", lectureId).and("userId", "=", userId));
    }

    /**
     * 用户最近更新的一条
     */
    public UploadBean getUploadBeanByUserId(Context context, int userId) {
        return findFirst(context, Selector.from(UploadBean.class).where("userId", "=", userId).orderBy("updateTime", true));
    }

    public List<UploadBean> getUploadBeansByState(Context context, int state) {
        return findAll(context, Selector.from(UploadBean.class).where("isUpdate", "=", state));
    }

    /**
     * 用户的记录，最近更新的在前；skuId、courseId 为 0 时不限
     */
    public List<UploadBean> getUploadBeans(Context context, int userId, int skuId, int courseId) {
        Selector selector = Selector.from(UploadBean.class).where("userId", "=", userId);
        // Only positive ids add a condition, so negative values also mean "no filter".
        if (skuId > 0) {
            selector.and("skuId", "=", skuId);
        }
        if (courseId > 0) {
            selector.and("courseId", "=", courseId);
        }
        return findAll(context, selector.orderBy("updateTime", true));
    }

    /**
     * 某状态下用户记录的最大更新时间，没有时为 1
     */
    public long getLastUpdateTime(Context context, int state, int userId) {
        UploadBean last = findFirst(context, Selector.from(UploadBean.class).where("isUpdate", "=", state)
                .and("userId", "=", userId).orderBy("updateTime", true));
        // With no row in that state, or a failed query, the result is 1, not 0.
        return last == null ? 1 : last.getUpdateTime();
    }

    public void updateUploadState(int lectureId, int userId, int state, Context context) {
        UploadBean bean = getUploadBean(lectureId, userId, context);
        // A missing record is left alone; no row is created just to hold a state.
        if (bean != null) {
            bean.setIsUpdate(state);
            saveUploadBean(context, bean);
        }
    }

    /**
     * 保存一条，同一用户同一讲已有记录时覆盖它；上传结果标记记录时持有同一把锁
     */
    public synchronized void saveUploadBean(Context context, UploadBean bean) {
        // The bean passed in gets the stored row's id, which makes saveOrUpdate update that row in
        // place. The lookup and the write run under this instance's lock, so two saves on this
        // instance can't both miss the row and insert twice.
        UploadBean stored = getUploadBean(bean.getLectureId(), bean.getUserId(), context);
        if (stored != null) {
            bean.setId(stored.getId());
        }
        try {
            VideoDatabase.open(context).saveOrUpdate(bean);
        } catch (DbException e) {
            // A failed write is only logged, and callers get no signal of it.
            Log.e("UploadDao", "save " + e);
        }
    }

    /**
     * 保存从服务器拉回的记录；本地还有更新、未上传的记录时保留本地的
     */
    public void saveUploadBeans(Context context, List<UploadBean> beans) {
        for (UploadBean bean : beans) {
            UploadBean stored = getUploadBean(bean.getLectureId(), bean.getUserId(), context);
            // Example: the local row is waiting for upload (1) at updateTime 200 and the server
            // row has 150, so the server row is skipped. If the server time is 200 or later, or
            // the local row is in any other state, the server row overwrites it.
            if (stored != null && stored.getIsUpdate() == 1 && stored.getUpdateTime() > bean.getUpdateTime()) {
                continue;
            }
            // Server rows are saved with state 0, whatever flag they arrived with.
            bean.setIsUpdate(0);
            saveUploadBean(context, bean);
        }
    }

    public void deleteByUserId(int userId, Context context) {
        try {
            // Removes every record of the user whatever its sync state, including rows not yet
            // uploaded.
            VideoDatabase.open(context).delete(UploadBean.class, WhereBuilder.b("userId", "=", userId));
        } catch (DbException e) {
            Log.e("UploadDao", "delete " + e);
        }
    }

    private UploadBean findFirst(Context context, Selector selector) {
        try {
            return VideoDatabase.open(context).findFirst(selector);
        } catch (DbException e) {
            return null;
        }
    }

    private List<UploadBean> findAll(Context context, Selector selector) {
        try {
            return VideoDatabase.open(context).findAll(selector);
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }
}
