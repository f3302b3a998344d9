/*
 * Loads and holds every piece of data the course home page shows for one class, and tells the view
 * which section to redraw when each piece arrives. Each load method sends its own independent
 * request, so replies arrive in any order. Results are stored in fields that the view reads back
 * through the getters after a refresh callback. Tracked subscriptions go into one
 * CompositeDisposable. release() clears that set and drops the view, so callbacks that arrive
 * later skip every view call.
 */
package com.evdanix.ai_class.ui_new.course_home.presenter;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseTcpBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.model.CourseServiceBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.callback.BannerListener;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 课程首页的数据：班级信息与申请结果、服务、轮播、模考与其课件、协议、答疑社区与公告
 */
public class CourseHomePresenter {
    /**
     * Passed as the app type argument of the banner request.
     */
    static final int APP_TYPE = 17;
    /**
     * Becomes null after release(); every callback checks it before touching the page.
     */
    private CourseHomeContract.CourseHomeView view;
    private final ClassListBean classBean;
    /**
     * Holds the tracked network subscriptions so that release() can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts as an empty object, so getExpireInfo and getRebuildInfo never return null, even
     * before the first reply.
     */
    private ClassShortInfo classInfo = new ClassShortInfo();
    /**
     * Replaced as a whole on each successful load rather than changed in place, so a list the view
     * got earlier stays as it was.
     */
    private List<CourseServiceBean> serviceItems = new ArrayList<>();
    private List<CourseTcpBean> agreements = new ArrayList<>();
    private List<BannerEntity> banners = new ArrayList<>();
    /**
     * Null when the class has no mock exam; loadMockCourseware checks it.
     */
    private MockExamBean mockExam;
    private boolean mockMore;
    private TextDownBean mockCourseware;
    /**
     * Null until the forum request succeeds; while it is null, isCommunityOpen reports false.
     */
    private ClassBBSInfoBean bbsInfo;

    public CourseHomePresenter(CourseHomeContract.CourseHomeView view, ClassListBean classBean) {
        this.view = view;
        this.classBean = classBean;
    }

    /**
     * Looks the service up again on each call rather than keeping it in a field.
     */
    private AiClassApi api() {
        return ServiceGenerator.getService(AiClassApi.class);
    }

    public ClassListBean getClassBean() {
        return classBean;
    }

    public int getClassId() {
        return classBean.getClassId();
    }

    public int getSkuId() {
        return classBean.getSkuId();
    }

    public int getStudentId() {
        return classBean.getClassStudentId();
    }

    public String getClassName() {
        return classBean.getClassTypeTitle();
    }

    public String getClassNumText() {
        // A class without a number gets an empty string instead of a label followed by "null".
        return classBean.getClassNo() == null ? "" : "班号：" + classBean.getClassNo();
    }

    public String getTipText() {
        return "质保期至" + DateUtils.formatDate(classBean.getClassStopTime());
    }

    /**
     * Returns the same object as getRebuildInfo; both read the last class info stored by
     * loadClassStatus.
     */
    public ClassShortInfo getExpireInfo() {
        return classInfo;
    }

    public ClassShortInfo getRebuildInfo() {
        return classInfo;
    }

    public List<CourseServiceBean> getServiceItems() {
        return serviceItems;
    }

    public List<CourseTcpBean> getAgreements() {
        return agreements;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public MockExamBean getMockExam() {
        return mockExam;
    }

    /** 是否不止一场模考（显示"更多"） */
    public boolean getMockExtra() {
        return mockMore;
    }

    public TextDownBean getMockCourseware() {
        return mockCourseware;
    }

    public boolean isCommunityOpen() {
        // The open date and TimeHelper's current time are compared directly, so both must use the
        // same unit; an open date equal to the current time still counts as closed.
        return bbsInfo != null && bbsInfo.getOpenDate() < TimeHelper.getCurrentTime();
    }

    /**
     * 班级信息、答疑社区、模考与公告
     */
    public void loadClassData() {
        loadClassStatus();
        api().getClassBbs(getClassId())
                .compose(RxSchedulers.<BaseModel<ClassBBSInfoBean>>compose())
                .subscribe(new BaseObserver<ClassBBSInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassBBSInfoBean info) {
                        // Only stores the info; no section is refreshed, so the page sees the new
                        // state the next time it calls isCommunityOpen.
                        bbsInfo = info;
                    }
                });
        // 课程首页以用户 id 记公告已读（见 CourseHomeActivity.showNoticeDialog）
        api().getNewNotice(getClassId(), UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<NoticeBean>>compose())
                .subscribe(new BaseObserver<NoticeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(NoticeBean notice) {
                        // A notice whose id is 0 is treated as no notice, and no dialog is shown.
                        if (view != null && notice != null && notice.getId() != 0) {
                            view.showNoticeDialog(notice);
                        }
                    }
                });
    }

    /**
     * 班级信息：有效期提示与转班、退班、重修的申请结果
     */
    public void loadClassStatus() {
        // Besides the first load, this runs again from onNoticeClosed, so status tips can appear
        // after the notice dialog has been dismissed.
        api().getClassShortInfo(getClassId(), getSkuId(), UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<ClassShortInfo>>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassShortInfo info) {
                        // Nothing is stored when the page is gone, so classInfo keeps its earlier
                        // value.
                        if (view == null || info == null) {
                            return;
                        }
                        // Stored before any view call, so the dialogs below read the new data
                        // through getExpireInfo or getRebuildInfo.
                        classInfo = info;
                        // The validity tip is requested on every successful reply; whether it
                        // shows is up to the view.
                        view.showGuaTip();
                        // At most one dialog is shown, in this priority: switch class, then drop
                        // out, then restudy. For example, with change status 0, drop-out status 2
                        // and rebuild status 1, only showDropOutRefused runs.
                        if (info.getClassStudentChangeStatus() == 1) {
                            view.showSwitchClassTip();
                        } else if (info.getClassStudentChangeStatus() == 2) {
                            view.showSwitchClassRefused();
                        } else if (info.getClassDropOutStatus() == 1) {
                            view.showDropOutTip();
                        } else if (info.getClassDropOutStatus() == 2) {
                            view.showDropOutRefused();
                        } else if (info.getClassRebuildStatus() == 1) {
                            view.showRestudyTip();
                        } else if (info.getClassRebuildStatus() == 2) {
                            view.showRestudyRefused();
                        } else if (info.getClassRebuildStatus() == 3) {
                            view.showRebuildPayPrompt();
                        }
                    }
                });
    }

    public void loadServiceData() {
        api().getServices(getClassId(), getStudentId(), UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<List<CourseServiceBean>>>compose())
                .subscribe(new BaseObserver<List<CourseServiceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<CourseServiceBean> list) {
                        // A null list becomes an empty one, so getServiceItems never returns null
                        // after a successful load.
                        serviceItems = list == null ? new ArrayList<CourseServiceBean>() : list;
                        if (view != null) {
                            view.refreshServiceSection();
                        }
                    }
                });
    }

    public void loadBannerData() {
        // Uses the shared banner helper with a callback instead of this class's Rx requests, so
        // this call is not added to disposables and is not cancelled by release().
        ReuseCoreApi.getBanner(APP_TYPE, getSkuId(), AiClassFrameHelper.getInstance().getCourseHomeAdPosition(),
                UserInfo.getVipStatus(getSkuId()), new BannerListener() {
                    @Override
                    public void onBannerSuccess(int skuId, List<BannerEntity> list) {
                        // Stored as received and then redrawn.
                        banners = list;
                        if (view != null) {
                            view.refreshBannerSection();
                        }
                    }

                    // No data and errors both keep the previous banners and skip the refresh.
                    @Override
                    public void onBannerNoData(int skuId) {
                    }

                    @Override
                    public void onBannerError(int skuId) {
                    }
                });
    }

    public void loadAgreements() {
        api().getAgreements(getClassId(), getStudentId())
                .compose(RxSchedulers.<BaseModel<List<CourseTcpBean>>>compose())
                .subscribe(new BaseObserver<List<CourseTcpBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<CourseTcpBean> list) {
                        // A null list becomes an empty one, in the same way as the service list.
                        agreements = list == null ? new ArrayList<CourseTcpBean>() : list;
                        if (view != null) {
                            view.refreshTcpSection();
                        }
                    }
                });
    }

    public void loadMockExam() {
        api().getMockExams(getClassId(), UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<List<MockExamBean>>>compose())
                .subscribe(new BaseObserver<List<MockExamBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<MockExamBean> list) {
                        // Only the first exam is shown, and mockMore records whether there are
                        // others; for example, 3 exams give the first one and true, while an empty
                        // or null list gives null and false.
                        mockExam = list == null || list.isEmpty() ? null : list.get(0);
                        mockMore = list != null && list.size() > 1;
                        if (view != null) {
                            view.refreshMockSection();
                        }
                        // The courseware lookup is chained here because it needs the mockExam just
                        // stored.
                        loadMockCourseware();
                    }
                });
    }

    /**
     * 模考课件的下载记录（类型 2，按模考 id）
     */
    public void loadMockCourseware() {
        // With no exam, the textbook section is not refreshed, and any courseware found earlier is
        // left in mockCourseware.
        if (mockExam == null) {
            return;
        }
        // A synchronous local database query that runs on whatever thread calls this method. It
        // matches this class, download type 2, and a course id equal to the mock exam id.
        List<TextDownBean> beans = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(getClassId()), TextDownBeanDao.Properties.DownType.eq(2),
                        TextDownBeanDao.Properties.CourseId.eq(mockExam.getId())).list();
        // Only the first matching record is used; with no match the field becomes null.
        mockCourseware = beans.isEmpty() ? null : beans.get(0);
        if (view != null) {
            view.refreshTextbookSection();
        }
    }

    /**
     * Fire-and-forget: the reply is ignored, and this subscription is not added to disposables.
     */
    public void markNoticeRead(int studentId, int noticeId, int classId) {
        api().readNotice(studentId, noticeId, classId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                    }
                });
    }

    /** 公告关了：重新取班级信息 */
    public void onNoticeClosed() {
        loadClassStatus();
    }

    public void closeClass() {
        // This subscription is not added to disposables either, so it can finish after release();
        // the toast still shows, but finishPage is skipped because the view is then null.
        api().closeClass(getStudentId(), UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastHelper.show("已关闭学习");
                        if (view != null) {
                            view.finishPage();
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // On a server failure, the state message from the reply is shown and the
                        // page stays open.
                        ToastHelper.show(model.getStateInfo());
                    }
                });
    }

    public void release() {
        // clear() cancels the tracked requests but leaves the container usable, so load methods
        // called later still register.
        disposables.clear();
        view = null;
    }
}
