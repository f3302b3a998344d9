/*
 * Holds app-wide settings. Each getter reads live from the login module, the manifest helper or
 * the application info, so nothing is cached here.
 */
package com.evdanix.ssx.lib_common;

import com.evdanix.common.util.AppTypeHelper;
import com.evdanix.tool_core.helper.AppContext;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 随身学的公共配置：当前用户、应用类型和课程类型，取自登录模块和清单。
 */
public class CommonConfig {

    /**
     * Created eagerly when the class loads; no state is held, so one instance is enough.
     */
    private static final CommonConfig instance = new CommonConfig();

    public static CommonConfig getInstance() {
        return instance;
    }

    /** 当前登录用户的 id，未登录时为 0 */
    public int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    /** 应用类型：清单里的 meta-data "appType" */
    public int getAppType() {
        return AppTypeHelper.getInstance().getAppType(AppContext.getContext());
    }

    /** 课程类型：按应用类型区分，即应用类型的文字 */
    public String getCourseType() {
        // Derived from the app type on every call. For example, an app type of 12 gives "12".
        return String.valueOf(getAppType());
    }

    /** 应用名 */
    public String getAppName() {
        return AppContext.getContext().getApplicationInfo().loadLabel(AppContext.getContext().getPackageManager()).toString();
    }
}
