/*
 * Loads the data for a class's study page. It reads chapters from the local cache, refreshes them
 * from the server, and fetches the interview status. It also fetches the viewing and homework data
 * for the lessons and reads local courseware download records. Network results reach the view
 * through callbacks, and every callback checks the view first, because onDestroy clears it. All
 * subscriptions go into one CompositeDisposable so onDestroy can cancel requests still in flight.
 * The caller should show cached chapters with loadChapterList and then call refreshChapterList,
 * which updates that cache.
 */
package com.evdanix.ai_class.ui.aiclass.presenter;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.aiclass.contract.AiClassContract;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

/**
 * 班级学习页的数据：章节（缓存与网络）、预约分班、各节课的学习数据与课件下载记录
 */
public class AiClassPresenter {
    /**
     * Set to null by onDestroy; every callback checks it before use.
     */
    private AiClassContract.AiClassView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AiClassPresenter(AiClassContract.AiClassView view) {
        this.view = view;
    }

    /**
     * Looked up from ServiceGenerator on every request rather than kept in a field.
     */
    private AiClassApi api() {
        return ServiceGenerator.getService(AiClassApi.class);
    }

    /**
     * 上次存下的章节
     */
    public void loadChapterList(int userId, int classId, int classStudentId, int studentId, int auditClassId) {
        if (view != null) {
            // Synchronous cache read keyed by classId and auditClassId, the same keys
            // refreshChapterList saves under.
            view.onChapterListLoaded(ClassListHelper.getChapters(classId, auditClassId));
        }
    }

    /**
     * 从服务端取章节并存下；type 1 课程，2 作业
     */
    public void refreshChapterList(int userId, final int classId, int classStudentId, int studentId, final int auditClassId, int type) {
        api().getChapters(userId, classId, classStudentId, studentId, auditClassId, type)
                .compose(RxSchedulers.<BaseModel<List<ChapterBean>>>compose())
                .subscribe(new BaseObserver<List<ChapterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<ChapterBean> chapters) {
                        // Saved before the view is notified, so a later loadChapterList returns
                        // this same list.
                        ClassListHelper.saveChapters(classId, auditClassId, chapters);
                        if (view != null) {
                            view.onChapterListRefreshed(chapters);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        if (view != null) {
                            // Server-reported failures and transport errors both reach the view as
                            // null. The view must treat null as a failed refresh, not as an empty
                            // chapter list.
                            view.onChapterListRefreshed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onChapterListRefreshed(null);
                        }
                    }
                });
    }

    public void loadInterviewStatus(int classId, int userId) {
        api().getInterview(classId, userId)
                .compose(RxSchedulers.<BaseModel<ClassInterViewBean>>compose())
                .subscribe(new BaseObserver<ClassInterViewBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassInterViewBean bean) {
                        if (view != null) {
                            view.onInterviewLoaded(bean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        if (view != null) {
                            // Failure is reported as a null bean, the same as in
                            // refreshChapterList.
                            view.onInterviewLoaded(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onInterviewLoaded(null);
                        }
                    }
                });
    }

    /**
     * 各节课的观看、作业数据与作业记录，两个都到了一起交给页面
     */
    public void loadScheduleInfo(int classScheduleId, String baseScheduleUuid, int scheduleId, int classId, int skuId,
                                 final boolean isRefresh, boolean autoSkip) {
        // The user id comes from UserInfo rather than the caller, and is narrowed from long to
        // int.
        int userId = (int) UserInfo.getUserId();
        Observable<BaseModel<List<ScheduleUserInfoBean>>> infos = api().getScheduleUserInfo(classScheduleId, baseScheduleUuid, classId, userId);
        Observable<BaseModel<List<HomeWorkEntity>>> works = api().getHomeworks(classId, userId);
        // zip waits for both responses and emits a single pair. If either request errors, the pair
        // goes to onError instead. A response that arrives but has a non-zero state only empties
        // its own map. For example, 3 schedule infos with state 0 and a homework response with
        // state 1 give a 3-entry info map and an empty homework map.
        Observable.zip(infos, works, new BiFunction<BaseModel<List<ScheduleUserInfoBean>>, BaseModel<List<HomeWorkEntity>>, Object[]>() {
            @Override
            public Object[] apply(BaseModel<List<ScheduleUserInfoBean>> infoModel, BaseModel<List<HomeWorkEntity>> workModel) {
                Map<String, ScheduleUserInfoBean> infoMap = new HashMap<>();
                if (infoModel.getState() == 0 && infoModel.getResInfo() != null) {
                    for (ScheduleUserInfoBean info : infoModel.getResInfo()) {
                        // Keyed by course UUID; a later entry with the same UUID replaces the
                        // earlier one.
                        infoMap.put(info.getCourseUUID(), info);
                    }
                }
                Map<Integer, HomeWorkEntity> workMap = new HashMap<>();
                if (workModel.getState() == 0 && workModel.getResInfo() != null) {
                    for (HomeWorkEntity work : workModel.getResInfo()) {
                        // Keyed by course id, so the page matches homework to a course by its
                        // numeric id and viewing data by its UUID.
                        workMap.put(work.getCourseId(), work);
                    }
                }
                // The two maps travel by position: index 0 is the info map and index 1 the
                // homework map. onNext casts in that same order, so both sides must change
                // together.
                return new Object[]{infoMap, workMap};
            }
        }).compose(RxSchedulers.<Object[]>compose())
                .subscribe(new io.reactivex.Observer<Object[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object[] result) {
                        if (view != null) {
                            view.onScheduleLoaded((Map<String, ScheduleUserInfoBean>) result[0], (Map<Integer, HomeWorkEntity>) result[1], isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // On error the view still gets two empty, non-null maps, so it can
                            // redraw without null checks.
                            view.onScheduleLoaded(new HashMap<String, ScheduleUserInfoBean>(), new HashMap<Integer, HomeWorkEntity>(), isRefresh);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 题库状态的章节：只取作业数据
     */
    public void loadQuestionBankSchedule(int classScheduleId, int classId, boolean isRefresh, String baseScheduleUuid) {
        // Passes classScheduleId as both the class schedule id and the schedule id, with skuId 0
        // and autoSkip false.
        loadScheduleInfo(classScheduleId, baseScheduleUuid, classScheduleId, classId, 0, isRefresh, false);
    }

    /**
     * 这个班级的课件下载记录，按课程 id
     */
    public Map<Long, TextDownBean> getDownloadMap(int classId) {
        Map<Long, TextDownBean> map = new HashMap<>();
        // Synchronous database query on the calling thread. It does not filter by download type,
        // so it returns every record for the class.
        List<TextDownBean> beans = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId)).list();
        for (TextDownBean bean : beans) {
            // A course id with more than one record keeps only the last one the query returns.
            map.put((long) bean.getCourseId(), bean);
        }
        return map;
    }

    /**
     * 作业模式：只留有作业的课，没有作业的大章去掉
     */
    public List<ChapterBean> filterChapters(List<ChapterBean> chapters) {
        // The chapters passed in are changed in place, because a kept chapter's course list is
        // replaced with the filtered one. The argument must not be null.
        List<ChapterBean> result = new ArrayList<>();
        for (ChapterBean chapter : chapters) {
            List<CourseBean> works = new ArrayList<>();
            if (chapter.getCourseList() != null) {
                for (CourseBean course : chapter.getCourseList()) {
                    // A course counts as homework when homeworkStatus is non-zero. For example,
                    // courses with statuses [0, 2, 1] leave two courses. A chapter whose courses
                    // are all 0, or whose list is null, is dropped.
                    if (course.getHomeworkStatus() != 0) {
                        works.add(course);
                    }
                }
            }
            if (!works.isEmpty()) {
                chapter.setCourseList(works);
                result.add(chapter);
            }
        }
        return result;
    }

    public void onDestroy() {
        // clear() disposes pending requests but leaves the container usable. Nulling the view
        // makes any late callback do nothing.
        disposables.clear();
        view = null;
    }
}
