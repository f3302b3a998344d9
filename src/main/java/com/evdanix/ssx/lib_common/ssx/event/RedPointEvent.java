/*
 * Immutable bus event for the "me" tab dot.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * "我的"tab 上的红点：visible 为是否显示。
 */
public class RedPointEvent {
    /**
     * MainPresenter.handleRedPoint adds " •" to the tab title when true and restores the plain
     * title when false.
     */
    private final boolean visible;

    public RedPointEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
