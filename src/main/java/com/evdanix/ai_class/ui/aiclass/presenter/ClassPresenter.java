/*
 * Loads two things for the special-class page: the class's short info, for the validity period,
 * and whether the class has any mock exams. requestClassInfo starts both requests at once with no
 * ordering between them, and each updates its own part of the view. destroy cancels requests still
 * pending and clears the view, so results that arrive later are dropped.
 */
package com.evdanix.ai_class.ui.aiclass.presenter;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.contract.InterviewContract;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 专项班页的班级信息（有效期）与是否有模考
 */
public class ClassPresenter {
    /**
     * Cleared by destroy; both success callbacks check it.
     */
    private InterviewContract.IInterviewView view;
    private final ClassListBean classBean;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ClassPresenter(InterviewContract.IInterviewView view, ClassListBean classBean) {
        this.view = view;
        this.classBean = classBean;
    }

    /**
     * A null class bean makes this a no-op, since both requests need its class id.
     */
    public void requestClassInfo() {
        if (classBean == null) {
            return;
        }
        AiClassApi api = ServiceGenerator.getService(AiClassApi.class);
        // Only success is handled here; this presenter passes nothing to the view on failure.
        api.getClassShortInfo(classBean.getClassId(), classBean.getSkuId(), UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<ClassShortInfo>>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ClassShortInfo info) {
                        if (view != null) {
                            view.showClassInfo(info);
                        }
                    }
                });
        // Independent of the class-info request, so the two results can arrive in either order.
        api.getMockExams(classBean.getClassId(), UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<List<MockExamBean>>>compose())
                .subscribe(new BaseObserver<List<MockExamBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<MockExamBean> exams) {
                        if (view != null) {
                            // The mock entry is shown only for a non-empty list; a null list
                            // counts as no exams.
                            view.setMockVisible(exams != null && !exams.isEmpty());
                        }
                    }
                });
    }

    public void destroy() {
        // Cancels both requests if they are still pending, so a closed page receives no callbacks.
        disposables.clear();
        view = null;
    }
}
