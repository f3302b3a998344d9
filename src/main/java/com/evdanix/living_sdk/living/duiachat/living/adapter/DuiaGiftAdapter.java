/*
 * A GridView-style adapter for the gift panel. Each cell is a 40dp CoolingView that shows one
 * entry of DuiaSpanResourse.getGiftMap. A tap sends the gift key, its drawable and the tapped cell
 * to SelectInterface, so the receiver can start that cell's cooldown.
 */
package com.evdanix.living_sdk.living.duiachat.living.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.evdanix.living_sdk.living.duiachat.living.util.DuiaSpanResourse;
import com.evdanix.living_sdk.living.duiachat.living.view.CoolingView;
import com.evdanix.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 礼物面板：每个礼物一个可冷却的格子，点一个交给 SelectInterface（带被点的格子）。
 */
public class DuiaGiftAdapter extends BaseAdapter {
    private final Context context;
    private final SelectInterface selectInterface;
    private final List<Map.Entry<String, Drawable>> gifts;

    public interface SelectInterface {
        void select(String gift, Drawable drawable, View hitView);
    }

    public DuiaGiftAdapter(Context context, SelectInterface selectInterface) {
        this.context = context;
        this.selectInterface = selectInterface;
        // A snapshot of the gift map taken at construction. Its iteration order fixes the grid
        // positions, and later changes to the map are not seen.
        this.gifts = new ArrayList<>(DuiaSpanResourse.getGiftMap(context).entrySet());
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Map.Entry<String, Drawable> getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is a stable id because the gift list is never changed after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An existing CoolingView is reused. Its cooling state and mask visibility belong to the
        // view, so they stay with it when it is rebound to another position.
        CoolingView coolingView = convertView instanceof CoolingView ? (CoolingView) convertView : new CoolingView(context);
        int size = DensityUtil2.dip2px(context, 40);
        coolingView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        final Map.Entry<String, Drawable> gift = getItem(position);
        coolingView.setImage(gift.getValue());
        // Passes v, the CoolingView that was tapped, so the receiver can act on that exact cell,
        // for example by calling startCount().
        coolingView.setOnClickListener(v -> selectInterface.select(gift.getKey(), gift.getValue(), v));
        return coolingView;
    }
}
