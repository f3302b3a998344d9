/*
 * Shared base for the course screens. It reads the course item and optional learning parameters
 * from the intent, builds one presenter bound to itself as view, and offers helpers to request
 * course data, refresh booking state, broadcast a chapter refresh and open offline caching. The
 * class id sent by these requests comes from getCurrentClassId, which prefers the audit class from
 * learnParam. The view callbacks here are mostly empty so subclasses override only what they show.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui_new.course.presenter.ClassCoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.user.UserInfo;
import com.evdanix.util.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.Map;

public class ClassBaseActivity extends DActivity implements AppointmentView, ClassBaseView, ClassLearnView {
    public List<ChapterBean> chapterList;
    protected ClassCoursePresenter classPresenter;
    protected ClassListBean classBean;
    protected int primaryColor;
    protected int whiteColor;

    @Override
    public void setChapterList(List<ChapterBean> chapterList) {
        this.chapterList = chapterList;
    }

    @Override
    public int getCreateViewLayoutId() {
        return 0;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {

    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(AiClassResources.ColorRes.cl_13110f)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void initDataBeforeView() {
        // Not null-checked here: getCurrentClassId and requestClassData dereference it, while
        // refreshAppointmentState skips its request when it is null.
        classBean = getIntent().getParcelableExtra("classBean");
        classPresenter = new ClassCoursePresenter(this,this);
        primaryColor = ContextCompat.getColor(this, AiClassResources.ColorRes.cl_13110f);
        whiteColor = ContextCompat.getColor(this, AiClassResources.ColorRes.cl_ffffff);
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * Set only in initListener from the "learnParamBean" extra and null when that extra is absent,
     * so calls made before initListener fall back to classBean.
     */
    LearnParamBean learnParam;

    @Override
    public void initListener() {
        learnParam = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
    }


    protected int getCurrentClassId() {
        if (learnParam != null) {
            // Example: auditClassId 12 with classId 57 gives 12, and auditClassId 0 gives 57.
            // Without learnParam the course item's id is used, which needs classBean.
            return learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId();
        } else {
            return classBean.getClassId();
        }
    }

    @Override
    public void onProgress(float progress) {
    }

    /**
     * 请求课程数据
     */
    @Override
    public void requestClassData() {
        if (classPresenter != null) {
            // User and student ids are narrowed to int, and the audit id is sent as 0 when there
            // are no learning parameters.
            classPresenter.loadClassData((int) UserInfo.getUserId(), getCurrentClassId(),
                    classBean.getClassStudentId(), (int) UserInfo.getStudentId(), learnParam != null ? learnParam.getAuditClassId() : 0, 1);
        }
    }

    @Override
    public void showAppointmentStatus(ClassInterViewBean classInterViewBean) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 刷新当前课程的预约分班信息
     */
    @Override
    public void refreshAppointmentState() {
        if (classPresenter != null && classBean != null) {
            classPresenter.loadAppointmentInfo(getCurrentClassId(), (int) UserInfo.getUserId());
        }
    }

    @Override
    public void postChapterRefresh() {
        //发EventBus刷新缓存界面
        if (classPresenter != null) {
            Map<Long, TextDownBean> textDownBeans = classPresenter.getTextDownMap(getCurrentClassId());
            // The event carries the cached text-download map for the current class, the audit id
            // or 0, and the CommonUtils non-empty check of chapterList.
            EventBusHelper.post(new ChapterRefreshEvent(textDownBeans,
                            0,
                            learnParam != null ? learnParam.getAuditClassId() : 0,
                            CommonUtils.isNotEmpty(chapterList))
            );
        }
    }

    public void goToOfflineCache() {
        // Interception is checked before the network, so a blocked course never shows the network
        // toast.
        if (ClassListHelper.isIntercepted(this, classBean)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
        } else {
            Intent intent = new Intent(this, AddOfflineCacheActivity.class);
            // Forwards the original intent extra rather than the learnParam field, so the cache
            // screen gets the same parameters even if initListener has not run.
            intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
            startActivity(intent);
        }
    }
}
