/*
 * Adapter for the course home's horizontal service items. Each row shows the service name and an
 * icon looked up from its action. A tap posts a MyServiceEvent carrying that action on the event
 * bus, so the reaction is left to whatever subscribes.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.MyServiceItem;
import com.evdanix.ai_class.ui.mycertificate.view.ViewCallback;
import com.evdanix.ai_class.ui_new.course_home.model.CourseServiceBean;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;

import java.util.List;

/**
 * 课程首页横向的服务项；点了发出它的动作（MyServiceEvent）
 */
public class CourseServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CourseServiceBean> services;
    private final ViewCallback clickListener;

    public CourseServiceAdapter(Context context, List<CourseServiceBean> services, ViewCallback clickListener) {
        this.context = context;
        this.services = services;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is a plain anonymous subclass, since the row's views are looked up by id at
        // bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_service_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the click handler below captures this row's service.
        final CourseServiceBean service = services.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_course_service_name)).setText(service.getName());
        ((ImageView) holder.itemView.findViewById(R.id.iv_course_service_icon)).setImageResource(MyServiceItem.iconOf(service.getAction()));
        // The click is bound again on every bind, so a recycled row always dispatches for the item
        // it currently shows.
        ClickHelper.bindClick(holder.itemView, new BaseContract.ILogger() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new MyServiceEvent(service.getAction()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return services == null ? 0 : services.size();
    }
}
