/*
 * An immutable event whose single flag tells subscribers to show the entry (true) or hide it
 * (false).
 */
package com.evdanix.ai_class.event;

/**
 * 显示或收起小程序入口
 */
public class MiniProjectShowEvent {
    private boolean show;

    public MiniProjectShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
