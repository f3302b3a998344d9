/*
 * Adapts a list of share items for a grid, inflating one cell layout per item and filling its icon
 * and title.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.library.share.R;

import java.util.List;

/**
 * 分享面板的网格：每项一个图标和名称。
 */
public class SelfShareAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShareItem> items;

    public SelfShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public ShareItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused as they are and only a missing cell is inflated. The
            // parent is passed so layout params apply, but the cell is not attached to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.duia_share_item_self_share, parent, false);
        }
        ShareItem item = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
        // Both branches set an image because a recycled cell would otherwise still show the
        // previous item's icon.
        if (item.getIcon() != null) {
            icon.setImageDrawable(item.getIcon());
        } else {
            icon.setImageResource(R.drawable.ic_launcher);
        }
        ((TextView) convertView.findViewById(R.id.tv_share_title)).setText(item.getTitle());
        return convertView;
    }
}
