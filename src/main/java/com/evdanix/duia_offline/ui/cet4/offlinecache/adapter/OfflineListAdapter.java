/*
 * Base class for the offline cache lists. Subclasses supply the title, the info line, an optional
 * header and how selection is read and written on their item type. This class binds the rows,
 * shows check boxes in edit mode, handles bulk selection and routes clicks. setData and the
 * selection helpers change only the data, so the caller must call notifyDataSetChanged, except
 * after a row tap in edit mode, which redraws itself.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdanix.duia_offline.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存各列表共用：一项一行（offline_item_cache），编辑时显示选择框；点一行时编辑中切换选中，否则交给 onRowClick
 */
public abstract class OfflineListAdapter<T> extends BaseAdapter {
    protected List<T> list = new ArrayList<>();
    protected boolean editMode;

    public void setData(List<T> data) {
        // Keeps the caller's list itself, not a copy, and maps null to an empty list so getCount
        // never fails; it does not notify.
        list = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void clearSelection() {
        for (T item : list) {
            setSelected(item, false);
        }
    }

    /**
     * 全选；已经全选时全部取消
     */
    public void selectAll() {
        // Read once before the loop so every item gets the same new value.
        boolean allSelected = isAllSelected();
        for (T item : list) {
            setSelected(item, !allSelected);
        }
    }

    public boolean isAllSelected() {
        for (T item : list) {
            if (!isSelected(item)) {
                return false;
            }
        }
        // An empty list counts as not all selected; any unchecked item also returns false, so
        // selectAll then checks every item.
        return !list.isEmpty();
    }

    public List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (T item : list) {
            if (isSelected(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed in; every field below is set on each call so
        // nothing carries over from the item that row showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_item_cache, parent, false);
        }
        final T item = getItem(position);
        CheckBox selectBox = convertView.findViewById(R.id.cb_offline_select);
        selectBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectBox.setChecked(isSelected(item));
        TextView headerText = convertView.findViewById(R.id.tv_offline_header);
        String header = getHeader(item);
        // A null or empty header hides the header line.
        headerText.setVisibility(TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE);
        headerText.setText(header);
        ((TextView) convertView.findViewById(R.id.tv_offline_title)).setText(getTitle(item));
        ((TextView) convertView.findViewById(R.id.tv_offline_info)).setText(getInfo(item));
        // The listener is set again on every bind so a recycled row acts on its current item; when
        // handlesClicks returns false no listener is set and the ListView's item click handles the
        // tap.
        if (handlesClicks()) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editMode) {
                        setSelected(item, !isSelected(item));
                        // Redraws the list so the check box shows the toggled state.
                        notifyDataSetChanged();
                    } else {
                        onRowClick(view, item);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 字节数写成“3.5M”
     */
    protected static String formatSize(long bytes) {
        // Divides by 1024 twice and keeps one decimal, e.g. 3670016 bytes gives "3.5M" and 0 gives
        // "0.0M".
        return new DecimalFormat("#0.0").format((double) bytes / 1024 / 1024) + "M";
    }

    protected abstract boolean isSelected(T item);

    protected abstract void setSelected(T item, boolean selected);

    protected abstract String getTitle(T item);

    protected abstract String getInfo(T item);

    /**
     * 这一行上方的分组名（如章名），没有时为空
     */
    protected String getHeader(T item) {
        // The default of null means no header line for any item.
        return null;
    }

    /**
     * 为 false 时行的点击由 ListView 的 OnItemClickListener 处理
     */
    protected boolean handlesClicks() {
        return true;
    }

    protected void onRowClick(View view, T item) {
    }
}
