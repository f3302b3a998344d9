/*
 * Abstract base whose build method produces a LivingConfig; LivingConfig.Builder extends it.
 */
package com.evdanix.living_sdk.config;

/**
 * 配置生成器基类
 */

public abstract class ConfigBuilder {

    public abstract LivingConfig build();
}
