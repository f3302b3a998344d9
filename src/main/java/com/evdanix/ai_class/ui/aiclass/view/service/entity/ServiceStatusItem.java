/*
 * Adds a status value to a service item; the name, icon and click that posts the action all come
 * from MyServiceItem.
 */
package com.evdanix.ai_class.ui.aiclass.view.service.entity;

/**
 * 带状态的服务项：状态 1 时显示提示标记（如申请有了结果）
 */
public class ServiceStatusItem extends MyServiceItem {
    private final int status;

    public ServiceStatusItem(String name, int iconRes, int action, int status) {
        super(name, iconRes, action);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
