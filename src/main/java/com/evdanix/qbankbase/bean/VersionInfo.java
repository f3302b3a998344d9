/*
 * Process-wide holder of the chosen sku, subject code and subject name. The single instance loads
 * them once from the qbank-setting preferences, and each setter updates both the field and the
 * stored preference so the two stay equal. After that, reads come from memory, so other code
 * writing the same keys is not seen until the process restarts.
 */
package com.evdanix.qbankbase.bean;

import android.content.Context;

import com.evdanix.util.PrefsUtils;

/**
 * 题库当前的考试类型（sku）和科目，保存在 qbank-setting 里，重启后仍在。
 */
public class VersionInfo {

    private static VersionInfo instance;

    private final Context context;
    private int skuCode;
    private int subjectCode;
    private String subjectName;

    private VersionInfo(Context context) {
        // The instance lives as long as the process, so it keeps the application context rather
        // than the one passed in, which may be an Activity.
        this.context = context.getApplicationContext();
        // When nothing is stored yet, the defaults are 0, 0 and an empty name.
        skuCode = PrefsUtils.getInt(this.context, "qbank-setting", "sku_code", 0);
        subjectCode = PrefsUtils.getInt(this.context, "qbank-setting", "subject_code", 0);
        subjectName = PrefsUtils.getString(this.context, "qbank-setting", "subject_name", "");
    }

    /**
     * synchronized so two threads cannot both see null and build two instances. The context is
     * used only on the first call and ignored afterwards.
     */
    public static synchronized VersionInfo getInstance(Context context) {
        if (instance == null) {
            instance = new VersionInfo(context);
        }
        return instance;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
        // Writes to preferences on every call, even when the value has not changed.
        PrefsUtils.putInt(context, "qbank-setting", "sku_code", skuCode);
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
        PrefsUtils.putInt(context, "qbank-setting", "subject_code", subjectCode);
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
        PrefsUtils.putString(context, "qbank-setting", "subject_name", subjectName);
    }
}
