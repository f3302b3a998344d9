/*
 * Keeps its own copy of the list, so later changes to the caller's list do not show until setData
 * runs again. Subclasses bind rows in onBindHolder. Every bind attaches a click handler that
 * reports the row's position and item at the moment of the click.
 */
package com.evdanix.teacher.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：数据在 dataList 中，子类在 onBindHolder 里绑定每一项；点一项时回调 OnItemClickListener。
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Owned by the adapter; subclasses read it in onBindHolder and must not hold on to it.
     */
    protected final List<T> dataList = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** 替换全部数据并刷新 */
    public void setData(List<T> list) {
        dataList.clear();
        // Passing null empties the list.
        if (list != null) {
            dataList.addAll(list);
        }
        // A full refresh, so the list shows no item animations.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected View inflateView(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    protected abstract void onBindHolder(VH holder, int position);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        onBindHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than bind time, because rows can move
            // after binding. A click on a row that is being removed returns NO_POSITION and is
            // ignored.
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(at, dataList.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
