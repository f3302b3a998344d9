/*
 * Immutable event that holds a main-page tab index and a sub-tab index. Both are set once in the
 * constructor.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 切到主页的第 tabIndex 个 tab，subIndex 为该页里的子 tab。
 */
public class TabSwitchEvent {
    private final int tabIndex;
    private final int subIndex;

    public TabSwitchEvent(int tabIndex, int subIndex) {
        this.tabIndex = tabIndex;
        this.subIndex = subIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
