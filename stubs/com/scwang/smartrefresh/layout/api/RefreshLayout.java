package com.scwang.smartrefresh.layout.api;

/** Part of the SmartRefreshLayout stand-in: the layout as its listeners see it. */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout finishRefresh();
}
