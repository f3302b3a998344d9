/*
 * Single-method callback that DownTaskObserverManager invokes, possibly on a download thread.
 */
package com.evdanix.downtask;

/**
 * 下载任务有变化（新增、进度、状态）
 */
public interface DownTaskObserver {
    void onChanged();
}
