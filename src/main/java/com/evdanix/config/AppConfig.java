/*
 * Holds app-wide flags for caching, debugging, logging, environment and crash reporting, filled
 * only from a Builder, whose defaults apply to any setter left uncalled. A built config is kept in
 * one static slot through setInstance.
 */
package com.evdanix.config;

public class AppConfig {

    public boolean cacheEnabled = true;
    public boolean debuggable = false;
    public boolean logEnabled = true;
    // 环境标识
    public String environment = "release";
    public boolean crashReport = true;

    /**
     * Copies each builder field, so the config reflects the builder's state at build time and
     * later builder calls do not change it.
     */
    public AppConfig(Builder builder) {
        this.debuggable = builder.debuggable;
        this.cacheEnabled = builder.cacheEnabled;
        this.logEnabled = builder.logEnabled;
        this.environment = builder.environment;
        this.crashReport = builder.crashReport;
    }

    /**
     * Process-wide; each setInstance call replaces the previous value.
     */
    private static AppConfig instance;

    public static void setInstance(AppConfig config) {
        AppConfig.instance = config;
    }

    public static class Builder extends ConfigBuilder {

        private boolean logEnabled = true;
        private boolean debuggable = false;
        public boolean cacheEnabled = true;
        public String environment = "release";
        public boolean crashReport = true;

        @Override
        public ConfigBuilder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        @Override
        public ConfigBuilder setDebuggable(boolean isDebuggable) {
            this.debuggable = isDebuggable;
            return this;
        }

        @Override
        public ConfigBuilder setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public ConfigBuilder setEnvironment(String env) {
            this.environment = env;
            return this;
        }

        @Override
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
