package com.evdanix.tool_core.base.mvp;

import com.evdanix.tool_core.callback.ILoadingView;

/**
 * The view side of an MVP pair; its presenter can show and hide the loading state.
 */
public interface BaseView extends ILoadingView {
}
