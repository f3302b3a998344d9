/*
 * Stores two boolean flags in shared preferences: whether a cache location was chosen, and whether
 * it is the storage card. Both read false until they are set.
 */
package com.evdanix.video.utils;

import android.content.Context;

/**
 * 缓存保存位置的选择：是否已选过，是否存到存储卡
 */
public class CachePrefs {

    public static boolean isPathChosen(Context context) {
        return SharedPrefUtils.getBoolean(context, "cache_path_chosen", false);
    }

    /**
     * Writing false brings back the not-yet-chosen state, since reads default to false.
     */
    public static void setPathChosen(Context context, boolean chosen) {
        SharedPrefUtils.putBoolean(context, "cache_path_chosen", chosen);
    }

    public static boolean isSaveToSdCard(Context context) {
        return SharedPrefUtils.getBoolean(context, "cache_save_sdcard", false);
    }

    public static void setSaveToSdCard(Context context, boolean saveToSdCard) {
        SharedPrefUtils.putBoolean(context, "cache_save_sdcard", saveToSdCard);
    }
}
