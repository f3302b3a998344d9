/*
 * Stores a day/night skin choice in the qbank-setting preferences and applies it app-wide through
 * AppCompatDelegate's default night mode. 0 selects day and any other stored value selects night.
 * Values of 2 or more are reset to 0 before saving. toggleSkinType flips between 0 and 1, and
 * applyCurrentSkin re-applies whatever is stored.
 */
package com.evdanix.qbankbase.data;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import com.evdanix.util.PrefsUtils;

/**
 * 皮肤自定义功能辅助类
 *
 */

public class SkinManager {
    private static Context appContext;
    private static SkinManager instance;
    private String[] skinNames = new String[]{"日间", "夜间"};

    public SkinManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Keeps only the first context passed in, as its application context; later calls ignore their
     * argument.
     */
    public static SkinManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);
                }
            }
        }
        return instance;
    }

    private Context getAppContext() {
        return appContext;
    }

    public void applyCurrentSkin() {
        int skinType = getSkinType();
        setSkinType(skinType);
    }

    public int getSkinType() {
        return PrefsUtils.getInt(getAppContext(), "qbank-setting", "skin_type", 0);
    }

    private void saveSkinType(int skinType) {
        PrefsUtils.putInt(getAppContext(), "qbank-setting", "skin_type", skinType);
    }

    /**
     * skinNames has two entries, so 2 or more becomes 0. Negative values pass through and, being
     * nonzero, select night. The value is saved before the mode is applied.
     */
    public void setSkinType(int skinType) {
        if (skinType >= skinNames.length) {
            skinType = 0;
        }
        saveSkinType(skinType);
        if (skinType == 0) {
            // 日间模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            // 夜间模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Any stored value other than 0 switches to day.
     */
    public void toggleSkinType() {
        int skinType = getSkinType();
        if (skinType == 0) {
            setSkinType(1);
        } else {
            setSkinType(0);
        }
    }
}
