/*
 * Forwards BaseAdapter.getView to getItemView, so subclasses build or reuse each item's view
 * there, with convertView handed on unchanged as reusableView.
 */
package com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的适配器：子类在 getItemView 里给出每一项。
 */
public abstract class FancyCoverFlowBaseAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View reusableView, ViewGroup parent);
}
