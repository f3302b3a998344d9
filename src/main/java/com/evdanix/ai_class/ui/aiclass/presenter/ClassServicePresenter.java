/*
 * Loads the class service page. loadData hides the content and requests the class short info
 * first. Only when that succeeds does it show the content and start four independent requests:
 * mock exams, the student's services, the Q&A board and the latest notice. Failure of that first
 * request shows a retry state instead. refreshClassInfo later fetches the class info again without
 * hiding the page, reports any pending or decided transfer, drop-out or re-study application, and
 * reloads the services. Every callback checks the view, which destroy clears along with pending
 * requests. The latest class info is cached for getClassInfo.
 */
package com.evdanix.ai_class.ui.aiclass.presenter;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.contract.ClassServiceContract;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.MyServiceItem;
import com.evdanix.ai_class.ui.aiclass.view.service.entity.ServiceStatusItem;
import com.evdanix.ai_class.ui_new.course_home.model.CourseServiceBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 班级服务页的数据：班级信息（有效期、申请结果）、模考、我的服务、答疑社区与公告
 */
public class ClassServicePresenter {
    /** 申请状态：1 已提交待审核，2 未通过，3 已通过（重修时需支付） */
    static final int APPLY_PENDING = 1;
    /**
     * These codes are compared against the transfer, drop-out and re-study statuses in
     * showApplyResult. APPLY_PASSED only has an effect for re-study, where it opens the payment
     * dialog.
     */
    static final int APPLY_REJECTED = 2;
    static final int APPLY_PASSED = 3;

    private ClassServiceContract.ClassServiceView view;
    private final ClassListBean classBean;
    private final long userId;
    private final long classId;
    /**
     * Held as long, but narrowed to int for most API calls.
     */
    private final long classStudentId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last class info received. It stays null until the first success, and getClassInfo
     * substitutes an empty instance.
     */
    private ClassShortInfo classInfo;
    /** 上次加载是否是刷新（重试） */
    public boolean isRefresh;

    public ClassServicePresenter(ClassServiceContract.ClassServiceView view, ClassListBean classBean, long userId, long classId, long classStudentId) {
        this.view = view;
        this.classBean = classBean;
        this.userId = userId;
        this.classId = classId;
        this.classStudentId = classStudentId;
    }

    private AiClassApi api() {
        return ServiceGenerator.getService(AiClassApi.class);
    }

    public void loadData() {
        loadData(false);
    }

    /**
     * 整页加载：先取班级信息，成功后再取模考、服务、社区与公告
     */
    public void loadData(boolean isRefresh) {
        // Recorded before the view check, so the flag is set even when the call returns early.
        this.isRefresh = isRefresh;
        if (view == null) {
            return;
        }
        // The content stays hidden until the class info succeeds. On failure the page shows the
        // retry state and never shows the content.
        view.hideContent();
        // A missing class bean sends skuId 0.
        api().getClassShortInfo((int) classId, classBean == null ? 0 : classBean.getSkuId(), userId)
                .compose(RxSchedulers.<BaseModel<ClassShortInfo>>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassShortInfo info) {
                        if (view == null) {
                            return;
                        }
                        // Stored even when the info is null. Then getClassInfo falls back to an
                        // empty instance and setShortInfo is skipped.
                        classInfo = info;
                        view.showContent();
                        if (info != null) {
                            view.setShortInfo(info);
                        }
                        // The four follow-up loads run in parallel with no ordering. A failure in
                        // one does not stop the others.
                        refreshMockExam();
                        loadServices();
                        loadBbs();
                        loadNotice();
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        if (view != null) {
                            view.showErrorRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showErrorRetry();
                        }
                    }
                });
    }

    public void refreshMockExam() {
        api().getMockExams((int) classId, userId)
                .compose(RxSchedulers.<BaseModel<List<MockExamBean>>>compose())
                .subscribe(new BaseObserver<List<MockExamBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<MockExamBean> exams) {
                        if (view == null) {
                            return;
                        }
                        if (exams == null || exams.isEmpty()) {
                            view.showNoMock();
                            return;
                        }
                        // Only the first exam is shown on the card. For example, 3 exams show the
                        // first one with the "more" entry visible, and 1 exam hides that entry.
                        MockExamBean exam = exams.get(0);
                        view.showMockExam(exam);
                        view.setMockMoreVisible(exams.size() > 1);
                        view.bindMockExam(exam, getMockDownloads());
                    }
                });
    }

    /**
     * 模考课件的下载记录，按模考 id
     */
    private Map<Long, TextDownBean> getMockDownloads() {
        Map<Long, TextDownBean> map = new HashMap<>();
        List<TextDownBean> beans = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownType.eq(2)).list();
        for (TextDownBean bean : beans) {
            map.put((long) bean.getCourseId(), bean);
        }
        return map;
    }

    private void loadServices() {
        api().getServices((int) classId, (int) classStudentId, userId)
                .compose(RxSchedulers.<BaseModel<List<CourseServiceBean>>>compose())
                .subscribe(new BaseObserver<List<CourseServiceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<CourseServiceBean> services) {
                        if (view == null) {
                            return;
                        }
                        if (services == null || services.isEmpty()) {
                            // An empty or null service list shows the empty state instead of the
                            // service list.
                            view.showNoSchedule();
                            return;
                        }
                        List<MyServiceItem> items = new ArrayList<>();
                        for (CourseServiceBean service : services) {
                            // The icon is chosen from the service's action, and the action and
                            // status are passed on unchanged.
                            items.add(new ServiceStatusItem(service.getName(), MyServiceItem.iconOf(service.getAction()),
                                    service.getAction(), service.getStatus()));
                        }
                        view.showMyServices(items);
                    }
                });
    }

    private void loadBbs() {
        api().getClassBbs((int) classId)
                .compose(RxSchedulers.<BaseModel<ClassBBSInfoBean>>compose())
                .subscribe(new BaseObserver<ClassBBSInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassBBSInfoBean bbsInfo) {
                        if (view != null) {
                            view.setBbsInfo(bbsInfo);
                        }
                    }
                });
    }

    private void loadNotice() {
        api().getNewNotice((int) classId, UserInfo.getStudentId())
                .compose(RxSchedulers.<BaseModel<NoticeBean>>compose())
                .subscribe(new BaseObserver<NoticeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(NoticeBean notice) {
                        // A notice with id 0 is treated as no notice and nothing is shown.
                        if (view != null && notice != null && notice.getId() != 0) {
                            view.showNotice(notice);
                        }
                    }
                });
    }

    /**
     * 重新取班级信息：申请（转班、退班、重修）有了结果时提示
     */
    public void refreshClassInfo() {
        // Unlike loadData, the page stays visible and only the services are reloaded. The mock
        // exams, board and notice stay as they are.
        api().getClassShortInfo((int) classId, classBean == null ? 0 : classBean.getSkuId(), userId)
                .compose(RxSchedulers.<BaseModel<ClassShortInfo>>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassShortInfo info) {
                        // A null info is ignored, so the cached classInfo keeps its previous
                        // value.
                        if (view == null || info == null) {
                            return;
                        }
                        classInfo = info;
                        view.setShortInfo(info);
                        showApplyResult(info);
                        loadServices();
                    }
                });
    }

    private void showApplyResult(ClassShortInfo info) {
        // Only the first matching status is shown, in priority order: transfer, then drop-out,
        // then re-study. For example, a rejected transfer together with a pending drop-out shows
        // only the transfer rejection. A passed transfer or drop-out shows nothing.
        if (info.getClassStudentChangeStatus() == APPLY_PENDING) {
            view.showSwitchClassDialog();
        } else if (info.getClassStudentChangeStatus() == APPLY_REJECTED) {
            view.showSwitchClassRejected();
        } else if (info.getClassDropOutStatus() == APPLY_PENDING) {
            view.showDropOutDialog();
        } else if (info.getClassDropOutStatus() == APPLY_REJECTED) {
            view.showDropOutRejected();
        } else if (info.getClassRebuildStatus() == APPLY_PENDING) {
            view.showRestudyDialog();
        } else if (info.getClassRebuildStatus() == APPLY_REJECTED) {
            view.showRestudyRejected();
        } else if (info.getClassRebuildStatus() == APPLY_PASSED) {
            view.showRebuildPayDialog();
        }
    }

    public ClassShortInfo getClassInfo() {
        // Never returns null; before the first success it returns a new, empty info.
        return classInfo == null ? new ClassShortInfo() : classInfo;
    }

    public void markNoticeRead(int studentId, int noticeId, int classId) {
        // The result is ignored, and this subscription is not added to disposables, so destroy
        // does not cancel it.
        api().readNotice(studentId, noticeId, classId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                    }
                });
    }

    /**
     * 关闭学习：成功后关掉页面
     */
    public void closeClass() {
        api().closeClass((int) classStudentId, userId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The toast is shown even after destroy; only closing the page depends on
                        // the view.
                        ToastHelper.show("已关闭学习");
                        if (view != null) {
                            view.closePage();
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // On a server-reported failure the server's own message is shown.
                        ToastHelper.show(model.getStateInfo());
                    }
                });
    }

    public void destroy() {
        disposables.clear();
        view = null;
    }
}
