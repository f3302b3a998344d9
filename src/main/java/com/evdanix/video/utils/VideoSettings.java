/*
 * Plain holder for video-module settings, filled one field at a time through setters, with no
 * checks and no defaults beyond Java's zero and false.
 */
package com.evdanix.video.utils;

import android.content.Context;

/**
 * 视频模块的一组设置（UtilsFacade 转来）
 */
public class VideoSettings {
    /**
     * Keeps whatever context is passed, activity or application, for as long as this object lives.
     */
    private Context context;
    private int appType;
    private boolean allowAutoCache;
    private boolean allow234GCache;
    private int cachePosition;
    private boolean jiangyi;
    private boolean deleteXiaoNeng;
    private int version;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAllowAutoCache(boolean allowAutoCache) {
        this.allowAutoCache = allowAutoCache;
    }

    public void setAllow234GCache(boolean allow234GCache) {
        this.allow234GCache = allow234GCache;
    }

    public void setCachePosition(int cachePosition) {
        this.cachePosition = cachePosition;
    }

    public void setJiangyi(boolean jiangyi) {
        this.jiangyi = jiangyi;
    }

    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) {
        this.deleteXiaoNeng = deleteXiaoNeng;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
