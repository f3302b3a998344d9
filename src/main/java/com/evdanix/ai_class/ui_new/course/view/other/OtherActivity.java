/*
 * Screen for auditing another class. Before the base setup runs, it combines the student's own
 * class with the audited class into learning parameters and writes them into its own intent, where
 * ClassBaseFragment reads them. It then hosts one course-list fragment and wires the back and
 * offline-cache buttons.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.os.Bundle;
import android.view.View;

import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.user.UserInfo;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 旁听其他班级：那个班级的大章与课程
 */
public class OtherActivity extends ClassBaseActivity {

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_class_course;
    }

    /**
     * 旁听的班级：学习参数按所在班级与旁听班级组成，放进 intent 给内页
     */
    @Override
    public void initDataBeforeView() {
        // Id of the student's own class, or 0 if the extra is missing.
        int classId = getIntent().getIntExtra("classId", 0);
        OtherClassBean otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        ClassListBean classListBean = ClassListHelper.getClassListBean(classId);
        // Without the student's own class or the audited class there is nothing to show, so the
        // screen closes; returning early also skips super.initDataBeforeView.
        if (classListBean == null || otherClassBean == null) {
            finish();
            return;
        }
        // The fragment reads "classBean" from this intent.
        getIntent().putExtra("classBean", classListBean);
        LearnParamBean learnParam = new LearnParamBean();
        learnParam.setUserId((int) UserInfo.getUserId());
        learnParam.setStudentId((int) UserInfo.getStudentId());
        learnParam.setSkuId(classListBean.getSkuId());
        // classId stays the student's own class, while auditClassId names the audited one, so
        // ClassBaseFragment.currentClassId resolves to the audited class for the cache and
        // recording lookups.
        learnParam.setClassId(classId);
        learnParam.setAuditClassId(otherClassBean.getClassId());
        // Schedule, class number and schedule uuid come from the audited class; sku, class-student
        // record, pay status, class type, title and cover come from the student's own class.
        learnParam.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam.setClassStudentId(classListBean.getClassStudentId());
        learnParam.setPayTermsStatus(classListBean.getPayTermsStatus());
        learnParam.setClassTypeId(classListBean.getClassTypeId());
        learnParam.setClassName(classListBean.getClassTypeTitle());
        learnParam.setClassNo(otherClassBean.getClassNo());
        learnParam.setClassImg(classListBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        // Because this extra is present, the fragment skips its own fallback that builds
        // parameters from classBean.
        getIntent().putExtra("learnParamBean", learnParam);
        // super runs only after the extras are in place.
        super.initDataBeforeView();
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        ((android.widget.TextView) FBIA(R.id.tv_class_course_title)).setText("旁听课程");
        // Adds the fragment only on first creation, since a recreated activity already has it
        // restored in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_class_course_container) == null) {
            ClassBaseFragment fragment = new ClassBaseFragment();
            Bundle bundle = new Bundle();
            // contentType 1 makes the fragment show the course list for the audited class.
            bundle.putInt("contentType", 1);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_class_course_container, fragment).commit();
        }
    }

    @Override
    public void initListener() {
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
