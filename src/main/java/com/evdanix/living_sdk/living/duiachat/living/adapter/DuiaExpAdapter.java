/*
 * A GridView-style adapter for the emotion panel. Each cell is a 30dp ImageView that shows one
 * entry of DuiaSpanResourse.getDuiaEMap(), and tapping a cell passes the entry's key and drawable
 * to SelectInterface, which DuiaChatPresenter forwards to the view.
 */
package com.evdanix.living_sdk.living.duiachat.living.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdanix.living_sdk.living.duiachat.living.util.DuiaSpanResourse;
import com.evdanix.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表情面板：本地表情，点一个交给 SelectInterface。
 */
public class DuiaExpAdapter extends BaseAdapter {
    private final Context context;
    private final SelectInterface selectInterface;
    private final List<Map.Entry<String, Drawable>> expressions;

    public interface SelectInterface {
        void select(String expression, Drawable drawable);
    }

    public DuiaExpAdapter(Context context, SelectInterface selectInterface) {
        this.context = context;
        this.selectInterface = selectInterface;
        // The entries are copied once, in the map's iteration order. Later changes to the map do
        // not reach this adapter, and that order sets each cell's position.
        this.expressions = new ArrayList<>(DuiaSpanResourse.getDuiaEMap().entrySet());
    }

    @Override
    public int getCount() {
        return expressions.size();
    }

    @Override
    public Map.Entry<String, Drawable> getItem(int position) {
        return expressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because the entry list never changes after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView that is an ImageView is reused. Otherwise a new one is created, so the
        // panel always holds plain ImageViews.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The size is set again on every bind so that reused views also get the 30dp square
        // layout.
        int size = DensityUtil2.dip2px(context, 30);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        final Map.Entry<String, Drawable> expression = getItem(position);
        imageView.setImageDrawable(expression.getValue());
        // The listener is rebound on each call, so a recycled cell reports the entry at its
        // current position, not the entry it held before.
        imageView.setOnClickListener(v -> selectInterface.select(expression.getKey(), expression.getValue()));
        return imageView;
    }
}
