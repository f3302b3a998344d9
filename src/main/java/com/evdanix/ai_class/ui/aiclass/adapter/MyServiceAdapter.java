/*
 * Shows a list of service entries, each with a name and an icon. A status marker appears only for
 * ServiceStatusItem entries whose status is 1. Clicking a row passes the Context given to the
 * public constructor to that item's onItemClick.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.MyServiceItem;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.ServiceStatusItem;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;

public class MyServiceAdapter extends BaseQuickAdapter<MyServiceItem, BaseViewHolder> {
  private Context context;

  @Override protected void convert(BaseViewHolder helper, MyServiceItem item) {
    bindService(helper, item);
  }

  /**
   * Fixes the row layout through the private constructor, then stores the Context that the click
   * handler uses.
   */
  public MyServiceAdapter(Context context) {
    this(AiClassResources.LayoutRes.ai_item_my_service);
    this.context = context;
  }

  private MyServiceAdapter(int layoutResId) {
    super(layoutResId);
  }

  protected void bindService(BaseViewHolder holder, final MyServiceItem item) {
    holder.setText(AiClassResources.IdRes2.my_service_tv, item.getName());
    holder.setImageResource(AiClassResources.IdRes2.my_service_icon_iv, item.getIconRes());
    // Plain items always hide the marker, which also clears a marker left on a recycled row.
    if (item instanceof ServiceStatusItem) {
      holder.setVisible(AiClassResources.IdRes2.my_service_status_iv,
          ((ServiceStatusItem) item).getStatus() == 1);
    } else {
      holder.setVisible(AiClassResources.IdRes2.my_service_status_iv, false);
    }

    ClickHelper.bindClick(holder.itemView, new BaseContract.ILogger() {
      @Override public void onClick(View view) {
        item.onItemClick(context);
      }
    });
  }
}
