/*
 * Lists exam types and marks as selected the row whose sku id matches the one stored in
 * SubjectPrefs. Tapping a different type posts a SwitchSkuEvent on the default EventBus and
 * rebinds all rows. The optional listener hears about every tap, including one on the type already
 * chosen.
 */
package com.evdanix.ssx.app_ssx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 侧边栏的考试类型，当前所学的选中；点另一个类型时发出 SwitchSkuEvent。
 */
public class NavigatorSkuAdapter extends RecyclerView.Adapter<NavigatorSkuAdapter.Holder> {

    private final Context context;
    private final List<BigMainBean> data;
    private OnItemClickListener onItemClickListener;

    public NavigatorSkuAdapter(Context context, List<BigMainBean> data) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.data = data == null ? new ArrayList<BigMainBean>() : data;
    }

    /**
     * Returns the adapter's own list; anyone who changes it must notify the adapter themselves.
     */
    public List<BigMainBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.ssx_item_navigator_sku, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BigMainBean bean = data.get(position);
        final int order = position;
        holder.name.setText(bean.getSkuName());
        // Selection is recomputed from SubjectPrefs on each bind rather than kept per row.
        holder.name.setSelected(bean.getSkuId() == SubjectPrefs.getSkuId(context));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getSkuId() != SubjectPrefs.getSkuId(context)) {
                    EventBus.getDefault().post(new SwitchSkuEvent(bean));
                    // Rebinds every row so each one's selected state is read again from
                    // SubjectPrefs.
                    notifyDataSetChanged();
                }
                if (onItemClickListener != null) {
                    // getItemViewType is not overridden, so the type passed here is always 0.
                    onItemClickListener.onNavigatorItemClick(order, getItemViewType(order), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(AppResources.IdRes2.ssx_tv_navi_sku_name);
        }
    }

    public interface OnItemClickListener {
        void onNavigatorItemClick(int order, int type, BigMainBean bean);
    }
}
