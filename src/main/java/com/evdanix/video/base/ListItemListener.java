/*
 * Only a holder for the item-click callback, which passes the clicked view and its position.
 */
package com.evdanix.video.base;

import android.view.View;

/**
 * 列表项的点击
 */
public class ListItemListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
