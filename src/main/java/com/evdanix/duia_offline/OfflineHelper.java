/*
 * Keeps offline-cache state in one lazily created singleton: the current OfflineClassInfo, a
 * special-class flag and the OfflineCallBack given to init. Callers get it with getInstance, set
 * the callback through init, open the cache screen with startOfflineCache and can import download
 * records with updateDao. destroy drops the instance, so the next getInstance starts from default
 * state.
 */
package com.evdanix.duia_offline;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.textdown.manager.DbManager;

import java.util.List;

public class OfflineHelper {
    private OfflineClassInfo classInfo;
    private boolean isSpecialClass = false;//默认否
    private OfflineCallBack callBack;

    private OfflineHelper() {
    }

    public OfflineClassInfo getClassInfo() { return mInstance.classInfo;}

    public void setClassInfo(OfflineClassInfo classInfo) {
        mInstance.classInfo = classInfo;
    }

    public boolean isSpecialClass() {
        return isSpecialClass;
    }

    public void setSpecialClass(boolean specialClass) {
        isSpecialClass = specialClass;
    }

    public OfflineCallBack getCallBack() { return mInstance.callBack; }

    public void setCallBack(OfflineCallBack callBack) {
        mInstance.callBack = callBack;
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile OfflineHelper mInstance = null;

    public static OfflineHelper getInstance() {
        if (mInstance == null) {
            synchronized (OfflineHelper.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering synchronized.
                if (mInstance == null) {
                    mInstance = new OfflineHelper();
                }
            }
        }
        return mInstance;
    }

    public void destroy() {
        if (callBack != null) {
            callBack = null;
        }
        // Clearing the static reference makes the next getInstance build a fresh helper with null
        // classInfo and callBack and isSpecialClass false.
        mInstance = null;
    }

    public void init(@NonNull final OfflineCallBack offlineCallBack) {
        setCallBack(offlineCallBack);
    }

    /**
     * 开启离线缓存
     */
    public void startOfflineCache(Context context) {
        Intent bigMapIntent = new Intent(context, OfflineCacheActivity.class);
        context.startActivity(bigMapIntent);
    }

    /**
     * Each JSON string is handled on its own. A string that CommonUtils.isNotEmpty rejects, or one
     * that parses to an empty list, leaves its table untouched. Otherwise insertOrReplaceInTx
     * writes the whole list in one transaction and replaces rows whose keys already exist.
     */
    public void updateDao(String DownTaskData, String taskData) {
        if (CommonUtils.isNotEmpty(DownTaskData)) {
            Log.i("duan", "DownTaskData:" + DownTaskData);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<DownTaskEntity> type, so
            // Gson builds entity objects rather than maps.
            List<DownTaskEntity> downTaskEntities = gson.fromJson(DownTaskData, new TypeToken<List<DownTaskEntity>>() {
            }.getType());
            if (CommonUtils.isNotEmpty(downTaskEntities)) {
                Log.i("duan", "downTaskEntities:" + downTaskEntities.toString());
                DbManager.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplaceInTx(downTaskEntities);
            }
        }
        if (CommonUtils.isNotEmpty(taskData)) {
            Log.i("duan", taskData);
            Gson gson = new Gson();
            List<TextDownBean> taskEntities = gson.fromJson(taskData, new TypeToken<List<TextDownBean>>() {
            }.getType());
            if (CommonUtils.isNotEmpty(taskEntities)) {
                DbManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplaceInTx(taskEntities);
            }
        }
    }


}
