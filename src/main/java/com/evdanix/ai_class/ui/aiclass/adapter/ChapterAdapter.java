/*
 * Feeds chapter labels to a horizontal list and marks the selected one with dark, fake-bold text
 * while the others stay grey. It keeps its own copy of the chapters and the selected index.
 * setData and setSelectedPosition both replace that state and call notifyDataSetChanged, so an
 * observing view redraws every label.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.tool_core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项班横向的大章标签，选中的加粗高亮
 */
public class ChapterAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A private copy, so later changes to the caller's list do not show here. setData with null
     * empties it.
     */
    private final List<ChapterBean> chapters = new ArrayList<>();
    /**
     * Not range-checked. An index outside the list just leaves no label highlighted.
     */
    private int selectedPosition;

    public ChapterAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChapterBean> list, int selectedPosition) {
        chapters.clear();
        if (list != null) {
            chapters.addAll(list);
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * 位置上的大章，没有时为 null
     */
    public ChapterBean getChapter(int position) {
        // Bounds-checked, unlike getItem, which throws on a bad index. For example, with 3
        // chapters, getChapter(3) and getChapter(-1) both return null.
        return position >= 0 && position < chapters.size() ? chapters.get(position) : null;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public ChapterBean getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_special_chapter, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_chapter_name);
        name.setText(getItem(position).getChapterName());
        boolean selected = position == selectedPosition;
        name.setTextColor(CommonUtils.getColor(selected ? R.color.cl_13110f : R.color.cl_999999));
        // Both color and bold are set on every bind, so a reused view never keeps the look of its
        // previous position.
        name.getPaint().setFakeBoldText(selected);
        return convertView;
    }
}
