/*
 * Lists the homework questions a user got wrong ("CT") or saved ("SC") for one class, grouped by
 * chapter. handleIntent must run before loadData or openCourse, because both read the type and
 * class it sets. loadData fetches the chapters and sends the view either the list or an empty
 * state. openCourse builds the parameters for a paper drawn from one lesson's questions.
 */
package com.evdanix.ai_class.ui_new.list.presenter;

import android.content.Intent;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ClassChapterBeam;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.list.contract.QbankListContract;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 作业的错题（CT）或收藏（SC），按章节；AI 作业的课按考点组卷
 */
public class QbankListPresenter {
    private final QbankListContract.QbankListView view;
    /**
     * Defaults to "CT" when the intent does not carry a type.
     */
    private String qbankType = "CT";
    /**
     * Null when the intent lacks it; the class id then falls back to 0 in both requests.
     */
    private ClassListBean classBean;

    public QbankListPresenter(QbankListContract.QbankListView view) {
        this.view = view;
    }

    /**
     * intent 带 qbankType（CT 错题，SC 收藏）与 classBean
     */
    public void handleIntent(Intent intent) {
        String type = intent.getStringExtra("qbankType");
        // A missing extra keeps the current type instead of overwriting it with null.
        if (type != null) {
            qbankType = type;
        }
        classBean = intent.getParcelableExtra("classBean");
    }

    public String getQbankType() {
        return qbankType;
    }

    public void loadData() {
        ServiceGenerator.getService(AiClassApi.class)
                .getWorkCollect(classBean == null ? 0 : classBean.getClassId(), UserInfo.getUserId(), qbankType)
                .compose(RxSchedulers.<BaseModel<List<ClassChapterBeam>>>compose())
                .subscribe(new BaseObserver<List<ClassChapterBeam>>() {
                    @Override
                    protected void onSuccess(List<ClassChapterBeam> list) {
                        // A null or empty reply shows the empty state rather than an empty list.
                        if (list == null || list.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showChapters(list);
                        }
                    }

                    // Server failures and transport errors both end in the empty state, so the
                    // page never stays blank. The view is final and never cleared, so these
                    // callbacks call it even after the page has closed.
                    @Override
                    protected void onException(BaseModel model) {
                        view.showEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmptyView();
                    }
                });
    }

    /**
     * AI 作业的课：按这节课的错题（收藏）组卷
     */
    public void openCourse(ClassChapterBeam.CourseListBean course) {
        // Paper parameters: the lesson id, the class id (0 without a class) and the current CT or
        // SC type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", course.getCourseId());
        map.put("classId", classBean == null ? 0 : classBean.getClassId());
        map.put("type", qbankType);
        // Always opens in the wrong-question mode (true), whichever type is current.
        view.openTestPaper(true, course, map);
    }
}
