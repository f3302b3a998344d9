/*
 * Base adapter for RecyclerView lists. It holds the items as plain objects and leaves drawing each
 * row to the subclass. Every bound row reports taps to an optional BaseView listener, passing the
 * row's current position.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据列表，子类绑定每一项；点击某项时回调 BaseView。
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 列表项点击的回调。 */
    public interface BaseView {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    /**
     * Public and replaced as a whole by setDataList, so callers holding an older reference can go
     * stale.
     */
    public List<Object> mDataList = new ArrayList<>();
    private BaseView baseView;

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public List<Object> getDataList() {
        return mDataList;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list are not
     * shown until this is called again.
     */
    public void setDataList(List<?> list) {
        mDataList = new ArrayList<Object>(list);
        notifyDataSetChanged();
    }

    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position);

    /**
     * Binds the row's content first, then sets a fresh click listener on every bind, replacing any
     * listener left on a recycled view.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseView != null) {
                    // Reads getAdapterPosition at click time rather than the bound position, so a
                    // row that has moved since binding reports where it is now; with no listener
                    // set, the tap is ignored.
                    baseView.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
