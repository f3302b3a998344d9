/*
 * Lists exam types (sku) in a RecyclerView, one row each. The row whose skuId equals the saved
 * "ssx_sku" value is marked selected, and taps go to BaseListAdapter's listener.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseListAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

/**
 * 侧滑菜单的考试类型（sku）列表：当前 sku 一行为选中状态，点击一行回调 BaseView。
 */
public class SkuSelectAdapter extends BaseListAdapter {

    public SkuSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sku_select, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough when rows
        // need no cached views.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // Assumes every item in mDataList is a BigMainBean; any other type fails this cast.
        BigMainBean sku = (BigMainBean) mDataList.get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_sku_name);
        name.setText(sku.getSkuName());
        // With no saved value the default is 1, so sku 1 shows as selected; a saved 3 selects only
        // the row whose skuId is 3.
        name.setSelected(sku.getSkuId() == ConfigPrefs.getInt(mContext, "ssx_sku", 1));
    }
}
