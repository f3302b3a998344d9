/*
 * Immutable event that pairs the name of the exam type taken offline with the name it was replaced
 * by. Both values are fixed at construction and are only read back.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 用户所学的考试类型已下线，换到了 targetName。
 */
public class SkuOfflineEvent {
    private final String skuName;
    private final String targetName;

    public SkuOfflineEvent(String skuName, String targetName) {
        this.skuName = skuName;
        this.targetName = targetName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getTargetName() {
        return targetName;
    }
}
