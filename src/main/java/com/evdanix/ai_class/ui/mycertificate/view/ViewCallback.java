/*
 * Callback a list uses to report which row, data item and tapped part were clicked.
 */
package com.evdanix.ai_class.ui.mycertificate.view;

/**
 * 列表项的点击：position 为位置，item 为数据，type 为点了哪一块
 */
public interface ViewCallback {
    void onViewClick(int position, Object item, int type);
}
