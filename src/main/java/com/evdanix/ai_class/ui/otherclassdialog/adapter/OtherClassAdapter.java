/*
 * ListView adapter over a caller-owned list of other classes. Each row shows the class number, the
 * teacher and a start-end date range. A tap posts an OtherClassItemClickEvent carrying the row's
 * bean and the adapter's pageTag. The list is read directly, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.evdanix.ai_class.ui.otherclassdialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.ui.otherclassdialog.event.OtherClassItemClickEvent;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.List;

/**
 * 其他班级：班号、老师与开课时间；点了发出 OtherClassItemClickEvent
 */
public class OtherClassAdapter extends BaseAdapter {
    private final List<OtherClassBean> classList;
    /**
     * Tells the click subscriber which tab this list belongs to.
     */
    private final int pageTag;
    private final int skuId;

    public OtherClassAdapter(List<OtherClassBean> classList, int pageTag, int skuId) {
        this.classList = classList;
        this.pageTag = pageTag;
        this.skuId = skuId;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public OtherClassBean getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only a null convertView is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_other_class, parent, false);
        }
        final OtherClassBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_other_class_no)).setText(bean.getClassNo());
        ((TextView) convertView.findViewById(R.id.tv_other_class_teacher)).setText(bean.getTeacherName());
        ((TextView) convertView.findViewById(R.id.tv_other_class_date)).setText(
                DateUtils.formatDate(bean.getStartDate()) + "-" + DateUtils.formatDate(bean.getEndDate()));
        // Rebound on every getView, so a recycled row posts the bean for its current position, not
        // the bean it first showed.
        ClickHelper.bindClick(convertView, new BaseContract.ILogger() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new OtherClassItemClickEvent(bean, pageTag));
            }
        });
        return convertView;
    }
}
