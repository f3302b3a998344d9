/*
 * Backs the expanded chapter list on the learning page and highlights the selected chapter in a
 * gold color against white. It reads the caller's list directly rather than copying it. Once
 * bindListView has handed it the ListView, setSelectedPosition both recolors the rows and scrolls
 * the list to the selection.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.tool_core.utils.CommonUtils;

import java.util.List;

/**
 * 学习页展开的大章列表，选中的大章高亮
 */
public class ChapterListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list, not a copy, so changes to it show on the next redraw. A null list counts
     * as empty.
     */
    private final List<ChapterBean> chapters;
    private int selectedPosition;
    /**
     * Stays null until bindListView is called. Before that, setSelectedPosition only recolors the
     * rows.
     */
    private ListView listView;

    public ChapterListAdapter(Context context, List<ChapterBean> chapters, int selectedPosition) {
        this.context = context;
        this.chapters = chapters;
        this.selectedPosition = selectedPosition;
    }

    /**
     * 列表所在的面板：点面板空白处由页面收起
     */
    public void bindListView(ListView listView, RelativeLayout panel) {
        this.listView = listView;
        // Making the panel clickable lets it receive taps on its blank area itself, rather than
        // letting them fall through to the views behind it.
        panel.setClickable(true);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        if (listView != null) {
            // Moves the list so the selected chapter is in view after the selection changes.
            listView.setSelection(selectedPosition);
        }
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_chapter_list, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_chapter_name);
        name.setText(getItem(position).getChapterName());
        // The color is set on every bind, so a reused row drops its old highlight.
        name.setTextColor(CommonUtils.getColor(position == selectedPosition ? R.color.cl_edd5a0 : R.color.cl_ffffff));
        return convertView;
    }
}
