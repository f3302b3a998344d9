/*
 * Shows a class's cached lessons: the course name is the title, the chapter name is the info line,
 * and selection is stored on each ClassDownedBean. Outside edit mode a row click goes to the
 * listener if one is set.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.adapter;

import android.content.Context;
import android.view.View;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDownedBean;

/**
 * 班级的已缓存录播课：课名与所在章
 */
public class DownloadedAdapter2 extends OfflineListAdapter<ClassDownedBean> {
    private OnDownloadItemClickListener onItemClickListener;

    public DownloadedAdapter2(Context context) {
    }

    public void setOnItemClickListener(OnDownloadItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 清除选中
     */
    public void resetSelection() {
        // Neither this method nor switchSelectAll calls notifyDataSetChanged; the caller must
        // refresh the list to show the new check states.
        clearSelection();
    }

    /**
     * 全选；已经全选时全部取消
     */
    public void switchSelectAll() {
        // E.g. with 3 lessons of which 2 are checked, all 3 become checked, and calling it again
        // unchecks all three; an empty list is left unchanged.
        selectAll();
    }

    @Override
    protected boolean isSelected(ClassDownedBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(ClassDownedBean item, boolean selected) {
        item.setSelect(selected);
    }

    @Override
    protected String getTitle(ClassDownedBean item) {
        return item.getCourseName();
    }

    @Override
    protected String getInfo(ClassDownedBean item) {
        return item.getChapterName();
    }

    @Override
    protected void onRowClick(View view, ClassDownedBean item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, item);
        }
    }

    public interface OnDownloadItemClickListener {
        void onItemClick(View view, ClassDownedBean bean);
    }
}
