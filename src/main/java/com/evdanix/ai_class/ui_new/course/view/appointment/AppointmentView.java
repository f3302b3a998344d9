/*
 * Contract for a view that shows a class interview's appointment status and can refresh that
 * state.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import com.evdanix.ai_class.entity.ClassInterViewBean;

/**
 * 预约分班状态
 */
public interface AppointmentView {
    void showAppointmentStatus(ClassInterViewBean classInterViewBean);

    void refreshAppointmentState();
}
