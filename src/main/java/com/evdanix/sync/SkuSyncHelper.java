/*
 * Pushes the chosen sku name into the app config and the chosen subject into the question bank.
 */
package com.evdanix.sync;

import android.content.Context;

import com.evdanix.qbankbase.core.QBankHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

/**
 * 考试类型、科目在各模块间同步：sku 名称存进应用配置，科目交给题库。
 */
public class SkuSyncHelper {

    public static void saveSkuName(Context context, String skuName) {
        ConfigPrefs.saveString(context, "ssx_skuName", skuName);
    }

    /** 把科目同步给题库（lastSyncTime 为上次同步的时间），题库随之刷新 */
    public static void syncSubject(Context context, int subjectId, long lastSyncTime) {
        // Returns early when the question bank already has this subject, so postSubjectChange
        // fires only on a real change.
        if (QBankHelper.getSubjectId() == subjectId) {
            return;
        }
        QBankHelper.setSubjectId(subjectId);
        // The id is set before posting, so listeners read the new subject.
        QBankHelper.postSubjectChange();
    }
}
