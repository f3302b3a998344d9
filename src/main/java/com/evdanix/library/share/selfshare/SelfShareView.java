/*
 * Shows a grid of share targets built from the given items, plus a cancel label, in a layout
 * inflated straight into this frame. A tap on a grid cell reports that cell's position, and a tap
 * on cancel calls onCancel, both through the listener passed to the constructor. getPortraitView
 * exposes the inner layout to the caller.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.library.share.R;

import java.util.List;

public class SelfShareView extends FrameLayout implements View.OnClickListener {

    SelfShareAdapter adapter;
    Context context;
    List<ShareItem> items;
    SelfShareListener listener;
    GridView gridView;
    private LinearLayout portraitLayout;

    public SelfShareView(Context context, List<ShareItem> items, SelfShareListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.items = items;
        // The adapter is created before initView because initView attaches it to the grid.
        adapter = new SelfShareAdapter(context, items);

        initView(context);
    }

    public void initView(Context context) {
        // Passing this as the parent attaches the inflated children to this frame, so root is this
        // view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.duia_share_lv_self_share, this);
        TextView tvCancel = (TextView) root.findViewById(R.id.tv_cancel_p);

        portraitLayout = root.findViewById(R.id.ll_share_p);

        tvCancel.setOnClickListener(this);

        gridView = root.findViewById(R.id.grid_content);
        // at most four columns per row
        if (items != null) {
            if (items.size() > 4) {
                gridView.setNumColumns(4);
            } else {
                gridView.setNumColumns(items.size());
            }
        }
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into the items list given to the constructor.
                if (listener != null) listener.onItemSelected(position);
            }
        });

        tvCancel.setOnClickListener(this);
    }


    public ViewGroup getPortraitView(){
        return portraitLayout;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_cancel_p) {
            if (listener != null) listener.onCancel();

        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface SelfShareListener {
        void onItemSelected(int position);

        void onCancel();
    }
}
