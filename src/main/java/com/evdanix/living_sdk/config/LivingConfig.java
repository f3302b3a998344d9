package com.evdanix.living_sdk.config;

import android.app.Application;

import com.evdanix.living_sdk.core.LivingSdk;

/**
 * 程序配置提供类
 */

public class LivingConfig {

    /**
     * 配置提供类实例静态引用
     */
    private static LivingConfig instance;


    /**
     * 当前运行环境
     */
    public String environment = "release";

    /**
     * Copies the builder's environment, so a builder that was never configured yields "release".
     */
    public LivingConfig(Builder builder) {
        environment = builder.environment;
    }

    /*********************  public methods  ********************************/


    /**
     * 获取单例引用
     *
     * @return 配置提供类
     */
    public synchronized static LivingConfig getInstance() {
        // Returns null until init has run; the synchronized getter does not order against the
        // unsynchronized write in init.
        return instance;
    }

    /**
     * 初始化sdk
     *
     * @param application {@link Application} 上下文
     * @param config      {@link LivingConfig} 配置
     */
    public static void init(Application application, LivingConfig config) {
        // The instance must be stored before initModules runs, so module setup can already read
        // getInstance().
        instance = config;
        initModules(application);
    }

    /**
     * 初始化SDK
     *
     * @param application {@link Application} 上下文
     */
    private static void initModules(Application application) {
        LivingSdk.init(application);
    }

    /*********************  Builder  *******************************/

    /**
     * 配置提供类构造器
     */
    public static class Builder extends ConfigBuilder {
        /**
         * 当前运行环境
         */
        public String environment = "release";

        /**
         * 设置当前运行环境
         *
         * @param environment 当前运行环境
         * @return {@link ConfigBuilder} 当前构造器
         */
        public ConfigBuilder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        /**
         * @return {@link LivingConfig} 程序配置提供类
         */
        @Override
        public LivingConfig build() {
            // Every call returns a new LivingConfig; later builder changes do not affect configs
            // already built.
            return new LivingConfig(this);
        }

    }

}
