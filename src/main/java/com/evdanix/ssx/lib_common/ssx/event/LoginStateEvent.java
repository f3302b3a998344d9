/*
 * Immutable bus event for a login state change.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 登录状态变化：1 登录，2 退出。
 */
public class LoginStateEvent {
    /**
     * 1 for login, 2 for logout.
     */
    private final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
