/*
 * Immutable menu entry holding a display name, an icon resource and an action code. A click posts
 * a MyServiceEvent with that action, so a subscriber elsewhere carries it out. iconOf maps action
 * codes to drawables for callers that build items.
 */
package com.evdanix.ai_class.ui.aiclass.view.service.entity;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.tool_core.helper.EventBusHelper;

/**
 * 我的服务中的一项：名称、图标，点了发出它的动作（MyServiceEvent）
 */
public class MyServiceItem {
    private final String name;
    private final int iconRes;
    private final int action;

    public MyServiceItem(String name, int iconRes, int action) {
        this.name = name;
        this.iconRes = iconRes;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getAction() {
        return action;
    }

    /**
     * Only the action code goes onto the event bus; the subscriber decides what the action does.
     */
    public void onItemClick(Context context) {
        EventBusHelper.post(new MyServiceEvent(action));
    }

    /**
     * 动作对应的图标
     */
    public static int iconOf(int action) {
        // Both restudy actions share one icon, and any code not listed falls to the default
        // drawable.
        switch (action) {
            case MyServiceEvent.SERVICE_ACTION_DROPOUT:
                return R.drawable.ai_service_dropout;
            case MyServiceEvent.SERVICE_ACTION_RESTUDY:
            case MyServiceEvent.SERVICE_ACTION_RESTUDY_TO_PAY:
                return R.drawable.ai_service_restudy;
            case MyServiceEvent.SERVICE_ACTION_SWITCH:
                return R.drawable.ai_service_switch;
            case MyServiceEvent.SERVICE_ACTION_CLOSE:
                return R.drawable.ai_service_close;
            default:
                return R.drawable.ai_service_default;
        }
    }
}
