/*
 * Loads data for the class learning screens and routes each result by which interfaces the view
 * object implements. One presenter can serve several screens, and results the view cannot take are
 * skipped. Chapters come from a cache first and then from the network. Every delivery goes to the
 * optional ClassLearnView and then to a ClassBaseView refresh. All subscriptions share one
 * CompositeDisposable. destroy cancels them and nulls both views, after which the instanceof
 * checks fail and late results are dropped.
 */
package com.evdanix.ai_class.ui_new.course.presenter;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseView;
import com.evdanix.ai_class.ui_new.course.view.base.ClassLearnView;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialCourseView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.callback.ILoadingView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 班级学习页（新版）的数据：章节（先缓存后网络）、预约分班、班级信息与分享解锁。
 * view 按它实现的接口接收结果：ClassBaseView、AppointmentView、SpecialCourseView。
 */
public class ClassCoursePresenter {
    /**
     * Typed as Object, because it may implement any of ClassBaseView, AppointmentView,
     * SpecialCourseView or ILoadingView, or none of them.
     */
    private Object view;
    /**
     * Null with the one-argument constructor; chapter lists then only trigger the ClassBaseView
     * refresh.
     */
    private ClassLearnView learnView;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True from the start of a chapter request until hideLoading runs; while it is true, further
     * loadClassData calls return at once.
     */
    private boolean loadingChapters;

    public ClassCoursePresenter(Object view) {
        this.view = view;
    }

    public ClassCoursePresenter(Object view, ClassLearnView learnView) {
        this.view = view;
        this.learnView = learnView;
    }

    /**
     * Asks ServiceGenerator for the API service on every call rather than keeping it in a field.
     */
    private AiClassApi api() {
        return ServiceGenerator.getService(AiClassApi.class);
    }

    /**
     * 章节：先交出缓存的，再从网络取新的并存下；每次交出后通知各页刷新
     */
    public void loadClassData(int userId, final int classId, int classStudentId, int studentId, final int auditClassId, int type) {
        // 各页都会来要章节：取的过程中再来的不另取，取到后一起通知
        if (loadingChapters) {
            return;
        }
        loadingChapters = true;
        // Keyed by classId and auditClassId, the same pair saveChapters writes below.
        List<ChapterBean> cached = ClassListHelper.getChapters(classId, auditClassId);
        if (cached != null) {
            // Cached chapters are shown at once, and the network result later replaces them
            // through a second delivery.
            deliverChapters(cached);
        }
        // The loading indicator appears only when there is no cache to show.
        if (view instanceof ILoadingView && cached == null) {
            ((ILoadingView) view).showLoading();
        }
        api().getChapters(userId, classId, classStudentId, studentId, auditClassId, type)
                .compose(RxSchedulers.<BaseModel<List<ChapterBean>>>compose())
                .subscribe(new BaseObserver<List<ChapterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<ChapterBean> chapters) {
                        // Every outcome goes through hideLoading, which also clears
                        // loadingChapters so the next load can start.
                        hideLoading();
                        // Stored before delivery, so the next load starts from this list even if
                        // this screen goes away.
                        ClassListHelper.saveChapters(classId, auditClassId, chapters);
                        deliverChapters(chapters);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    private void hideLoading() {
        // Also runs when a cache existed and no indicator was shown; ILoadingView.hideLoading is
        // still called then.
        loadingChapters = false;
        if (view instanceof ILoadingView) {
            ((ILoadingView) view).hideLoading();
        }
    }

    private void deliverChapters(List<ChapterBean> chapters) {
        // The learn view receives the list before the base view is told to refresh.
        if (learnView != null) {
            learnView.setChapterList(chapters);
        }
        if (view instanceof ClassBaseView) {
            ((ClassBaseView) view).postChapterRefresh();
        }
    }

    public void loadAppointmentInfo(int classId, int userId) {
        api().getInterview(classId, userId)
                .compose(RxSchedulers.<BaseModel<ClassInterViewBean>>compose())
                .subscribe(new BaseObserver<ClassInterViewBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassInterViewBean bean) {
                        if (view instanceof AppointmentView) {
                            ((AppointmentView) view).showAppointmentStatus(bean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // A server error reaches the view as null, while a network error is left
                        // to BaseObserver's own onError.
                        if (view instanceof AppointmentView) {
                            ((AppointmentView) view).showAppointmentStatus(null);
                        }
                    }
                });
    }

    /**
     * 班级的课件下载记录，按课程 id
     */
    public Map<Long, TextDownBean> getTextDownMap(int classId) {
        // Delegates to a throwaway AiClassPresenter built with a null view; only its download
        // lookup is used.
        return new AiClassPresenter(null).getDownloadMap(classId);
    }

    /**
     * 分享解锁的商品与令牌
     */
    public void requestStudentInfo(int userId, String token, int classStudentId) {
        api().getUserReceiveToken(userId, token, classStudentId)
                .compose(RxSchedulers.<BaseModel<UserReceiveTokenEntity>>compose())
                .subscribe(new BaseObserver<UserReceiveTokenEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(UserReceiveTokenEntity entity) {
                        // Delivered only when the view is a SpecialCourseView; failures are not
                        // passed to it.
                        if (view instanceof SpecialCourseView) {
                            ((SpecialCourseView) view).setUserToken(entity);
                        }
                    }
                });
    }

    /**
     * 班级信息：有效期与分享解锁状态
     */
    public void requestClassInfo(int classId, int skuId, long userId) {
        api().getClassShortInfo(classId, skuId, userId)
                .compose(RxSchedulers.<BaseModel<ClassShortInfo>>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassShortInfo info) {
                        // Like requestStudentInfo, failures leave the view unchanged.
                        if (view instanceof SpecialCourseView) {
                            ((SpecialCourseView) view).setClassInfo(info);
                        }
                    }
                });
    }

    /**
     * 还没分享解锁：取分享用的令牌
     */
    public void requestShareLock(int classStudentId, int userId) {
        // Uses the current user's token from UserInfo.
        requestStudentInfo(userId, UserInfo.getToken(), classStudentId);
    }

    public void destroy() {
        disposables.clear();
        view = null;
        learnView = null;
    }
}
