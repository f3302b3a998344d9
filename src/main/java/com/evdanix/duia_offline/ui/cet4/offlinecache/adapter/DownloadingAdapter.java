/*
 * Lists lessons still downloading, each row showing the course name and a status-and-size line
 * built from ClassDowningBean, with selection kept on the bean. A click outside edit mode goes to
 * the ItemClickListener if one is set.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.adapter;

import android.content.Context;
import android.view.View;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

/**
 * 录播课下载中列表：课名，状态与已下载大小
 */
public class DownloadingAdapter extends OfflineListAdapter<ClassDowningBean> {
    private ItemClickListener itemClickListener;

    public DownloadingAdapter(Context context) {
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 编辑中（选择要删的项）时不能全部开始或暂停
     */
    public boolean isChanging() {
        // Returns the same flag as isEditMode in the base class.
        return editMode;
    }

    @Override
    protected boolean isSelected(ClassDowningBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(ClassDowningBean item, boolean selected) {
        item.setSelect(selected);
    }

    @Override
    protected String getTitle(ClassDowningBean item) {
        return item.getCourseName();
    }

    @Override
    protected String getInfo(ClassDowningBean item) {
        String state;
        // Only 100, 200 and 500 have their own text; 300 and every other status fall through to
        // paused.
        switch (item.getStatus()) {
            case 100:
                state = "等待中";
                break;
            case 200:
                state = "下载中";
                break;
            case 500:
                state = "下载出错";
                break;
            default:
                state = "已暂停";
                break;
        }
        // E.g. status 200 with 1572864 of 10485760 bytes gives "下载中  1.5M/10.0M", with two spaces
        // after the state.
        return state + "  " + formatSize(item.getCurrentSize()) + "/" + formatSize(item.getTotalSize());
    }

    @Override
    protected void onRowClick(View view, ClassDowningBean item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, ClassDowningBean bean);
    }
}
