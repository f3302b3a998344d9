/*
 * Adapter for the course home's agreement list. Each row shows an agreement name, and a tap passes
 * the row's position, the agreement and type code 6 to the page's ViewCallback so the page can
 * tell this click apart from others.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.view.ViewCallback;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseTcpBean;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;

import java.util.List;

/**
 * 课程首页的协议列表；点了交给页面（类型 6）
 */
public class CourseTcpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CourseTcpBean> agreements;
    private final ViewCallback clickListener;

    public CourseTcpAdapter(Context context, List<CourseTcpBean> agreements, ViewCallback clickListener) {
        this.context = context;
        this.agreements = agreements;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_tcp_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Final so the click handler below captures this row's agreement.
        final CourseTcpBean agreement = agreements.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_course_tcp_name)).setText(agreement.getName());
        ClickHelper.bindClick(holder.itemView, new BaseContract.ILogger() {
            @Override
            public void onClick(View view) {
                // With no listener, taps are ignored.
                if (clickListener != null) {
                    // The position is read at click time, so it reflects moves since binding; it
                    // can be RecyclerView.NO_POSITION (-1) if the row was removed.
                    clickListener.onViewClick(holder.getAdapterPosition(), agreement, 6);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return agreements == null ? 0 : agreements.size();
    }
}
