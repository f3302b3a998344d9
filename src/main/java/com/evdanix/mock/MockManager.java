/*
 * Lazily creates one shared instance under a class lock. That instance owns a single
 * MockShareHelper handed to every caller. It reads the build environment from UrlHelper on each
 * call, so the environment is never cached here.
 */
package com.evdanix.mock;

import com.evdanix.tool_core.helper.UrlHelper;

/**
 * 模考模块的入口：接口环境和分享。
 */
public class MockManager {
    private static MockManager instance;

    private final MockShareHelper shareHelper = new MockShareHelper();

    public static synchronized MockManager getInstance() {
        if (instance == null) {
            instance = new MockManager();
        }
        return instance;
    }

    /**
     * 构建环境：release / test / rdtest，与 UrlHelper.ENVIRONMENT 相同
     */
    public String getEnvironment() {
        return UrlHelper.ENVIRONMENT;
    }

    public MockShareHelper getShareHelper() {
        return shareHelper;
    }
}
