/*
 * Adapts a list of learning footprints to a RecyclerView, showing a title and type per row. Clicks
 * are passed to an optional listener with the item and its position.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的学习足迹：每项显示标题和类别。
 */
public class UserCenterFootprintAdapter extends RecyclerView.Adapter<UserCenterFootprintAdapter.Holder> {

    /**
     * The adapter's own list; setData copies into it rather than keeping the caller's list.
     */
    private final List<UserTrackVo> data = new ArrayList<>();
    private OnFootprintClickListener onItemClickListener;

    /**
     * Replaces all items and redraws the whole list. tracks must not be null, since addAll needs a
     * collection.
     */
    public void setData(List<UserTrackVo> tracks) {
        data.clear();
        data.addAll(tracks);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnFootprintClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.ssx_item_footprint, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UserTrackVo track = data.get(position);
        // The position is captured at bind time. The listener field is read at click time, so a
        // listener set after binding still receives clicks.
        final int index = position;
        holder.title.setText(track.getTitle());
        holder.type.setText(track.getTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(track, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the two TextViews of a row so binding needs no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView type;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(AppResources.IdRes2.ssx_tv_footprint_title);
            type = itemView.findViewById(AppResources.IdRes2.ssx_tv_footprint_type);
        }
    }

    public interface OnFootprintClickListener {
        void onItemClick(UserTrackVo bean, int position);
    }
}
