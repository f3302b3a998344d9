/*
 * Keeps items in its own list, reports that list's size as the item count and forwards binding to
 * the subclass's onBindHolder. Subclasses still create their own view holders, and inflateView
 * helps them build item views.
 */
package com.evdanix.mock.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：数据放在 dataList 中，子类在 onBindHolder 里绑定每一项。
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Typed Object so one adapter can hold mixed items; subclasses cast each item.
     */
    protected List<Object> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部数据并刷新
     */
    public void setDataList(List<?> list) {
        // Copies the elements into this adapter's own list, so later changes to the caller's list
        // do not show; a null list leaves it empty.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected View inflateView(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // the layout params.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
