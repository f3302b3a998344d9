/*
 * Base for a page under the player: subclasses build the page in createView, and refresh does
 * nothing unless overridden.
 */
package com.evdanix.video.base;

import android.content.Context;
import android.view.View;

/**
 * 播放页下方的一页（目录、答疑）：createView 建出视图，refresh 时重新加载
 */
public abstract class BaseView {
    protected Context context;

    public BaseView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public void refresh() {
    }
}
