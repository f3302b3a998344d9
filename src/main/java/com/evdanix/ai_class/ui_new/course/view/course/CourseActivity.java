/*
 * Main-course screen: sets the title, hosts a single ClassBaseFragment that shows the course list,
 * and wires the back and offline-cache buttons. Chapter loading and the other shared behaviour
 * come from ClassBaseActivity.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import android.os.Bundle;
import android.view.View;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 班级的主课：大章与课程列表（观看进度、课件、作业、背诵）
 */
public class CourseActivity extends ClassBaseActivity {

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_class_course;
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        ((android.widget.TextView) FBIA(R.id.tv_class_course_title)).setText("主课");
        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_class_course_container) == null) {
            ClassBaseFragment fragment = new ClassBaseFragment();
            Bundle bundle = new Bundle();
            // contentType 1 makes the fragment build the course adapter.
            bundle.putInt("contentType", 1);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_class_course_container, fragment).commit();
        }
    }

    @Override
    public void initListener() {
        // Calls super first so the base activity's listeners stay bound.
        super.initListener();
        ClickHelper.bindClick(FBIA(R.id.iv_class_course_back), new BaseContract.ILogger() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ClickHelper.bindClick(FBIA(R.id.iv_class_course_download), new BaseContract.ILogger() {
            @Override
            public void onClick(View v) {
                goToOfflineCache();
            }
        });
    }
}
