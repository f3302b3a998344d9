/*
 * Adapts text-download records for a list by filling the base adapter's hooks. Selection lives in
 * each bean's isSelect flag, the header is the chapter name set by markChapterHeaders, and the
 * info line shows the size or the live download status. Edit actions change editMode and the
 * flags, then notify the list. removeSelectedItems also deletes the download tasks.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.adapter.OfflineListAdapter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 课件、教材（已下载或下载中）的列表，按章分组；行的点击由页面的 ListView 处理。
 * 各方法返回适配器当前的列表，页面用它替换自己的列表
 */
public class MyCwareAdapter extends OfflineListAdapter<TextDownBean> {

    public MyCwareAdapter(List<TextDownBean> list) {
        setData(list);
    }

    /**
     * loading 时显示加载中，否则列表为空时显示空页面，有内容时显示列表
     */
    public void updateState(ProgressFrameLayout stateLayout, boolean loading) {
        if (loading) {
            stateLayout.showLoading();
        } else if (list.isEmpty()) {
            stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", null, null);
        } else {
            stateLayout.showContent();
        }
        // Notifies in every branch, so callers do not need a separate refresh.
        notifyDataSetChanged();
    }

    /**
     * 结束编辑：不显示选择框，清除选中
     */
    public List<TextDownBean> editItems() {
        // Sets editMode to false, so rows stop acting as selectable.
        editMode = false;
        clearSelection();
        notifyDataSetChanged();
        return list;
    }

    /**
     * 开始编辑：显示选择框，全部未选
     */
    public List<TextDownBean> unselectAllItems() {
        editMode = true;
        clearSelection();
        notifyDataSetChanged();
        return list;
    }

    public List<TextDownBean> selectAllItems() {
        for (TextDownBean bean : list) {
            // Leaves editMode unchanged; only the flags are set.
            bean.setIsSelect(1);
        }
        notifyDataSetChanged();
        return list;
    }

    /**
     * 取消全选
     */
    public List<TextDownBean> refreshItems() {
        // Keeps the current edit mode and clears only the selection flags.
        clearSelection();
        notifyDataSetChanged();
        return list;
    }

    /**
     * 删除选中的项（下载任务、记录与文件），重排章的分组
     */
    public List<TextDownBean> removeSelectedItems() {
        // Removing through the iterator lets the loop change the same list without a
        // ConcurrentModificationException.
        Iterator<TextDownBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            TextDownBean bean = iterator.next();
            if (bean.getIsSelect() == 1) {
                // The download task is deleted before its row leaves the list. Unselected rows are
                // never touched.
                DownloadManager.getInstance().delete(bean.getTaskKey());
                iterator.remove();
            }
        }
        // Headers are recomputed because deleting a chapter's first row would otherwise leave the
        // rest of that chapter without a header.
        markChapterHeaders(list);
        return list;
    }

    /**
     * 每章的第一项带章名，其余不带
     */
    public static List<TextDownBean> markChapterHeaders(List<TextDownBean> beans) {
        List<Integer> chapters = new ArrayList<>();
        for (TextDownBean bean : beans) {
            // Any chapter id seen before, even several rows back, gets no header. For example,
            // chapter ids 5, 5, 7, 5 put headers on rows 1 and 3 only, so the last row is
            // unlabeled unless the list is sorted by chapter.
            if (chapters.contains(bean.getChapterId())) {
                bean.setHeaderChapterName(null);
            } else {
                chapters.add(bean.getChapterId());
                bean.setHeaderChapterName(bean.getChapterName());
                bean.setHeaderChapterId(bean.getChapterId());
            }
        }
        return beans;
    }

    @Override
    protected boolean handlesClicks() {
        return false;
    }

    @Override
    protected boolean isSelected(TextDownBean item) {
        return item.getIsSelect() == 1;
    }

    @Override
    protected void setSelected(TextDownBean item, boolean selected) {
        // Flag 1 means selected and 0 means not, matching isSelected and the fragments' toggle
        // code.
        item.setIsSelect(selected ? 1 : 0);
    }

    @Override
    protected String getHeader(TextDownBean item) {
        return item.getHeaderChapterName();
    }

    @Override
    protected String getTitle(TextDownBean item) {
        return item.getFileName();
    }

    @Override
    protected String getInfo(TextDownBean item) {
        // Finished files show their stored total size without asking the download manager.
        if (item.getDownState() == 1) {
            return formatSize(item.getTotalSize());
        }
        TextDownTaskInfo info = DownloadManager.getInstance().getTaskInfo(item.getTaskKey());
        if (info == null) {
            // With no task info for this key, the row reads as paused and shows no sizes.
            return "已暂停";
        }
        // Both sizes are built up front but used only by the loading and default branches.
        String size = formatSize(info.getCurrentSize()) + "/" + formatSize(info.getTotalSize());
        switch (info.getState()) {
            case DownloadManager.STATE_WAIT:
                return "等待中";
            case DownloadManager.STATE_LOADING:
                return "下载中  " + size;
            case DownloadManager.STATE_ERROR:
                return "下载出错";
            // Every other state, pause included, shows paused with current size over total size.
            default:
                return "已暂停  " + size;
        }
    }
}
