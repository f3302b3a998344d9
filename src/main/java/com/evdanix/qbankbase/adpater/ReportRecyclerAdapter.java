/*
 * Shows one RecyclerView row per title group, each holding an optional group name and a GridView
 * of numbered cells. The grid comes from an AnswerCardGridAdapter in report mode. Every row's
 * adapter gets the whole group list, so numbering continues across groups. Row height is computed
 * in code from the flattened cell count, at five cells per row.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.util.StringUtils2;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;

import java.util.ArrayList;
import java.util.List;

public class ReportRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;

    private ArrayList<TitleGroup> groups;
    private int reportType;

    /**
     * Keeps the caller's list itself, so later changes to it show up on the next bind.
     */
    public ReportRecyclerAdapter(ArrayList<TitleGroup> titleGroups, Context context, int reportType) {
        groups = titleGroups;
        this.context = context;
        this.reportType = reportType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(QbankResources.Layout.qbank_item_answerreport, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        if (groups != null && groups.size() > 0) {
            return groups.size();
        } else {
            return 0;
        }

    }


    public void bindGroupHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (groups != null && groups.size() > 0) {
            if (groups.get(position) != null && !StringUtils2.isEmpty(groups.get(position).getTitleGroupName())) {
                ((ReportViewHolder) viewHolder).getTitleView().setText(groups.get(position).getTitleGroupName());
            }
        }


        List<Title> groupTitles = null;
        if (groups.size() > position) {
            groupTitles = groups.get(position).getTitles();
        }

        List<Title> gridTitles = new ArrayList<>();
        if (groupTitles != null) {
            for (int i = 0; i < groupTitles.size(); i++) {
                // This is the same flattening as in AnswerCardGridAdapter, so the row count here
                // matches the cells the grid will show.
                if (groupTitles.get(i).getTitleTemplate() == 4) {
                    if (groupTitles.get(i).getDataTitles() != null && groupTitles.get(i).getDataTitles().size() > 0) {
                        gridTitles.addAll(groupTitles.get(i).getDataTitles());
                    } else {
                        gridTitles.add(groupTitles.get(i));
                    }
                } else {
                    gridTitles.add(groupTitles.get(i));
                }
            }

        }


        // number of grid rows, 5 items per row
        int h = gridTitles.size() / 5;
        // Rounds up. Example: 12 cells give 12 / 5 = 2 with a remainder of 2, so h becomes 3.
        if (gridTitles.size() % 5 > 0) {
            h++;
        }


        int gridHeight;
        // Each row is 40dp and each gap between rows is 20dp. Example: h = 3 gives 3 * 40 + 2 * 20
        // = 160dp. A group with no cells gets 0.
        if (h > 1) {
            gridHeight = h * DensityUtil2.dip2px(context, 40) + (h - 1) * DensityUtil2.dip2px(context, 20);
        } else {
            gridHeight = h * DensityUtil2.dip2px(context, 40);
        }


        //第一项要去除一点
        if (position == 0) {
            // Only a grid taller than 30dp is trimmed. A one-row grid goes from 40dp to 10dp, and
            // an empty grid stays at 0.
            if (gridHeight > DensityUtil2.dip2px(context, 30)) {
                gridHeight = gridHeight - DensityUtil2.dip2px(context, 30);
            }
        }


        // A named group adds 110dp for the title and padding. An unnamed group adds 90dp and hides
        // the title view instead.
        if (!StringUtils2.isEmpty(groups.get(position).getTitleGroupName())) {
            ((ReportViewHolder) viewHolder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridHeight+DensityUtil2.dip2px(context,110)));
        } else {
            ((ReportViewHolder) viewHolder).getTitleView().setVisibility(View.GONE);
            ((ReportViewHolder) viewHolder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridHeight+DensityUtil2.dip2px(context,90)));
        }

        ((ReportViewHolder) viewHolder).getGridView().setAdapter(new AnswerCardGridAdapter(context, groups, groups.get(position), true, null, 0, reportType));



        //第一项隐藏 endLine
        if (position == 0) {
            ((ReportViewHolder) viewHolder).getEndLine().setVisibility(View.GONE);
        }


    }

    /**
     * Looks up the root, grid, title and end line views once per inflated row.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private GridView gridView;
        private TextView titleView;
        private View endLine;

        public ReportViewHolder(View view) {
            super(view);
            rootView = view;
            gridView = (GridView) view.findViewById(QbankResources.Id.report_girdview);
            titleView = (TextView) view.findViewById(QbankResources.Id.textTitle);
            endLine = view.findViewById(QbankResources.Id.endLine);
        }

        public GridView getGridView() {
            return gridView;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public View getEndLine() {
            return endLine;
        }
    }
}
