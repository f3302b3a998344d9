/*
 * Abstract fluent builder: each setter returns the builder so calls chain, and build produces the
 * AppConfig.
 */
package com.evdanix.config;

/**
 * 配置生成器基类
 */
public abstract class ConfigBuilder {

    public abstract ConfigBuilder setLogEnabled(boolean enabled);

    public abstract ConfigBuilder setDebuggable(boolean isDebuggable);

    public abstract ConfigBuilder setCacheEnabled(boolean enabled);

    public abstract AppConfig build();
}
