package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Part of the SmartRefreshLayout stand-in: the view shown above the content while refreshing. */
public interface RefreshHeader {

    View getView();
}
