/*
 * Singleton cache of the single settings row, reloaded when the application context differs from
 * the one it was read through. saveUserVideoInfo forces id 1, so repeated saves replace that one
 * row.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

/**
 * 宿主传入的用户与课程设置，本地只存一条（id 为 1），读过的留在内存里，refresh 时重新读库
 */
public class UserVideoInfoDao {

    private static UserVideoInfoDao instance;
    private UserVideoInfo userVideoInfo;
    private Context loadedFrom;

    public static synchronized UserVideoInfoDao getInstance() {
        if (instance == null) {
            instance = new UserVideoInfoDao();
        }
        return instance;
    }

    /**
     * 没有保存过时为 null
     */
    public UserVideoInfo getUserVideoInfo(Context context) {
        // Also reloads while the last read found no row, so every call reaches the database until
        // something is saved.
        if (userVideoInfo == null || loadedFrom != context.getApplicationContext()) {
            refresh(context);
        }
        return userVideoInfo;
    }

    public void refresh(Context context) {
        loadedFrom = context.getApplicationContext();
        try {
            userVideoInfo = VideoDatabase.open(context).findById(UserVideoInfo.class, 1L);
        } catch (DbException e) {
            // On an error the previous in-memory value is kept, although loadedFrom has already
            // been updated.
            Log.e("UserVideoInfoDao", "refresh " + e);
        }
    }

    public void saveUserVideoInfo(Context context, UserVideoInfo info) {
        info.setId(1L);
        try {
            VideoDatabase.open(context).saveOrUpdate(info);
        } catch (DbException e) {
            Log.e("UserVideoInfoDao", "save " + e);
        }
        loadedFrom = context.getApplicationContext();
        // Cached even if the database write failed, so later reads in this process see the new
        // values.
        userVideoInfo = info;
    }
}
