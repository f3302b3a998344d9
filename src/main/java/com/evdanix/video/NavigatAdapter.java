/*
 * Binds a list of NavigatEntity items to RecyclerView rows that show each item's name. setData
 * swaps the list and redraws every row. Row clicks go to the listener set by
 * setOnItemClickListener, together with the row's adapter position at click time.
 */
package com.evdanix.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.video.base.ListItemListener;
import com.evdanix.video.bean.NavigatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页功能栏的各项（名称），点击交给 OnItemClickListener
 */
public class NavigatAdapter extends RecyclerView.Adapter<NavigatAdapter.ItemHolder> {

    private final Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData; setData must not pass
     * null, or getItemCount will throw.
     */
    private List<NavigatEntity> items = new ArrayList<>();
    private ListItemListener.OnItemClickListener listener;

    public NavigatAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NavigatEntity> items) {
        // Keeps the caller's list object itself, so later changes to that list only show after
        // another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ListItemListener.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_video_navigat, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time instead of the bound one, which can be
                    // stale after inserts or moves.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            // The inflated item_video_navigat root must itself be a TextView, or this cast fails.
            name = (TextView) itemView;
        }
    }
}
