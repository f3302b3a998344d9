package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Part of the SmartRefreshLayout stand-in: called when the user pulls the content down to refresh. */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
