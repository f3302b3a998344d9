/*
 * Immutable recommended-app entry. All four fields are final and are set once in the constructor.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 推荐产品：包名、图标、名称、简介。
 */
public class DuiaApp {
    private final String appPackageName;
    /**
     * Kept as a plain int; nothing here checks it.
     */
    private final int appIcon;
    private final String appName;
    private final String appIntroduce;

    public DuiaApp(String appPackageName, int appIcon, String appName, String appIntroduce) {
        this.appPackageName = appPackageName;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appIntroduce = appIntroduce;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIntroduce() {
        return appIntroduce;
    }
}
