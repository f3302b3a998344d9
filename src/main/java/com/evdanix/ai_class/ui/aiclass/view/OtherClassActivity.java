/*
 * Hosts a LearnFragment for another class of the current user, which the "classId" and
 * "otherClassBean" intent extras identify. Before the views exist, it builds a LearnParamBean from
 * the cached class-list entry and the other-class bean and writes it back into its own intent.
 * findView then hands that bean to a new LearnFragment without a type argument. The top bar has
 * back and download buttons, and download forwards the same bean to AddOfflineCacheActivity when
 * the network is available.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.util.NetworkUtils;
import com.evdanix.user.UserInfo;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;

public class OtherClassActivity extends DActivity implements ILogger {
    LearnParamBean learnParam;
    private int classId;
    private OtherClassBean otherClassBean;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassResources.LayoutRes.ai_activity_otherclass;
    }

    @Override
    public void initDataBeforeView() {
        // A missing extra gives classId 0.
        classId = getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        initLearnParam();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        // No "type" is put in the bundle, so the fragment's learnType is 0, which skips its
        // homework filtering and record handling.
        LearnFragment learnFragment = new LearnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("learnParamBean", this.learnParam);
        learnFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(AiClassResources.IdRes2.fragment_container, learnFragment);
        transaction.commit();
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIA(AiClassResources.IdRes2.iv_top_back),this);
        ClickHelper.bindClick(FBIA(AiClassResources.IdRes2.iv_top_download),this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AiClassResources.IdRes2.iv_top_back) {
            this.finish();
        } else if (id == AiClassResources.IdRes2.iv_top_download) {
            // Without a network, a toast is shown instead of opening the cache screen.
            if (NetworkUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, AddOfflineCacheActivity.class);
                intent.putExtra("learnParamBean", this.getIntent().getSerializableExtra("learnParamBean"));
                this.startActivity(intent);
            } else {
                ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(AiClassResources.ColorRes.cl_13110f).keyboardEnable(false).navigationBarEnable(false).init();
    }

    private void initLearnParam() {
        ClassListBean classListBean = ClassListHelper.getClassListBean(classId);
        // The class must be in ClassListHelper's cache; otherwise the activity finishes before any
        // parameters are built.
        if (classListBean == null){
            finish();
            return;
        }
        learnParam =new LearnParamBean();
        learnParam.setUserId((int) UserInfo.getUserId());
        learnParam.setStudentId((int) UserInfo.getStudentId());
        learnParam.setSkuId(classListBean.getSkuId());
        // classId comes from the intent, while auditClassId, schedule, class number and schedule
        // uuid come from otherClassBean; LearnFragment keys the watch record by auditClassId when
        // it is non-zero.
        learnParam.setClassId(classId);
        learnParam.setAuditClassId(otherClassBean.getClassId());
        learnParam.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam.setClassStudentId(classListBean.getClassStudentId());
        learnParam.setPayTermsStatus(classListBean.getPayTermsStatus());
        learnParam.setClassTypeId(classListBean.getClassTypeId());
        learnParam.setClassName(classListBean.getClassTypeTitle());
        learnParam.setClassNo(otherClassBean.getClassNo());
        learnParam.setClassImg(classListBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classListBean));
        // Stored in the intent so the download button can forward it to AddOfflineCacheActivity.
        this.getIntent().putExtra("learnParamBean",learnParam);

    }

}
