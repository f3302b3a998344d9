/*
 * Shows whether class-placement booking is open or done for one course and sends the user to book
 * or to view the booking. Each resume asks the inherited presenter for the booking state.
 * showAppointmentStatus turns that state into a message and a bottom button whose tag keeps the
 * status type for onClick. The course item comes from the "classBean" extra, and classMode,
 * computed from it before the views exist, gates the prompt and the button.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui_new.course.presenter.ClassCoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.view.TitleView;

/**
 * 功能：预约分班
 */
public class AppointmentActivity extends ClassBaseActivity {
    private ClassListBean classBean;
    protected ClassCoursePresenter appointmentPresenter;

    private TextView middleTextView;
    private TextView bottomTextView;
    private int classMode;
    @Override
    public int getCreateViewLayoutId() {
        return AiClassResources.LayoutRes.ai_activity_appointment;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Read again after super has filled the base field from the same extra. A missing extra
        // closes the screen before the interview tag is computed.
        classBean = getIntent().getParcelableExtra("classBean");
        if(classBean == null ){
            finish();
            return;
        }
        classMode = InterviewTagHelper.getInterviewTag(classBean);
        appointmentPresenter = new ClassCoursePresenter(this);
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        ((TitleView) FBIA(AiClassResources.IdRes2.title_view)).setMiddleTitle("预约分班",AiClassResources.ColorRes.cl_303132)
                .setLeftImageView(AiClassResources.DrawableRes.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        middleTextView = (TextView) FBIA(AiClassResources.IdRes2.tv_middle);
        bottomTextView = (TextView) FBIA(AiClassResources.IdRes2.tv_bottom);
    }

    @Override
    public void initListener() {
        super.initListener();
        ClickHelper.bindClick(bottomTextView,this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == AiClassResources.IdRes2.tv_bottom){
            // The tag is the status type stored by showAppointmentStatus: 1 opens booking and any
            // other value opens the booking detail page, each given the student record id as a
            // string.
            if((int)v.getTag() == 1){
                ClassJumpHelper.toOrderPlacement(this,classBean.getClassStudentId()+"");
            }else {
                ClassJumpHelper.toOrderDetail(this,classBean.getClassStudentId()+"");
            }
        }
    }

    @Override
    public void showAppointmentStatus(ClassInterViewBean classInterViewBean) {
        // A null result or type 0 means booking is not open. With classMode 1 a waiting message is
        // shown, otherwise the message is cleared, and the button is hidden in both cases.
        if(classInterViewBean == null || classInterViewBean.getType() == 0){
            if(classMode == 1){
                middleTextView.setText("本课程需要老师开启预约分班请耐心等候");
                bottomTextView.setVisibility(View.GONE);
            }else {
                middleTextView.setText("");
                bottomTextView.setVisibility(View.GONE);
            }
        }else {
            // Text and visibility change only when classMode is 1. For example, type 2 in mode 1
            // shows the booked message with a details button, and the stored tag 2 later makes
            // onClick open the order detail.
            if(classMode == 1) {
                bottomTextView.setVisibility(View.VISIBLE);
                if (classInterViewBean.getType() == 1) {
                    middleTextView.setText("课程已开启预约分班请选择自己适合的课程");
                    bottomTextView.setText("预约分班");
                } else {
                    middleTextView.setText("您已预约分班");
                    bottomTextView.setText("查看详情");
                }
            }
            bottomTextView.setTag(classInterViewBean.getType());
            ClickHelper.bindClick(bottomTextView,this);
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the booking status is fetched again whenever the screen returns
        // to the foreground.
        refreshAppointmentState();
    }
}
