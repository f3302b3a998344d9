/*
 * Adapts CacheDownBean rows to the shared list row: the bean's title is the row title, its count
 * fills the info line, and the selection flag lives on the bean itself. Outside edit mode a click
 * goes to the ItemClickListener, and with no listener set it is ignored.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.adapter;

import android.content.Context;
import android.view.View;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;

/**
 * “已下载”页：每个班级、视频课、模考课件、电子教材一行
 */
public class DownloadedAdapter extends OfflineListAdapter<CacheDownBean> {
    private ItemClickListener itemClickListener;

    public DownloadedAdapter(Context context) {
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected boolean isSelected(CacheDownBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(CacheDownBean item, boolean selected) {
        item.setSelect(selected);
    }

    @Override
    protected String getTitle(CacheDownBean item) {
        return item.getTitle();
    }

    @Override
    protected String getInfo(CacheDownBean item) {
        // E.g. a count of 3 shows "已缓存3个".
        return "已缓存" + item.getCount() + "个";
    }

    @Override
    protected void onRowClick(View view, CacheDownBean item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, CacheDownBean bean);
    }
}
