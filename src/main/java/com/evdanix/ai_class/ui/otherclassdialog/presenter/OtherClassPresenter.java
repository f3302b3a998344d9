/*
 * Loads other classes of the same class type for one list page and hands the result to an
 * OtherClassView. Each request's subscription is kept in a CompositeDisposable. onDestroy cancels
 * them and drops the view, and every callback checks for a null view, so nothing reaches a
 * destroyed page. A null body, a server error and a network failure all end in showEmpty.
 */
package com.evdanix.ai_class.ui.otherclassdialog.presenter;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 同班型的其他班级（进行中与往期）
 */
public class OtherClassPresenter {
    private OtherClassView view;
    /**
     * Gathers every request so onDestroy can cancel them together; clear, unlike dispose, leaves
     * the container usable for new requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OtherClassPresenter(OtherClassView view) {
        this.view = view;
    }

    public void getOtherClassList(int classTypeId, int classId, long startDate) {
        ServiceGenerator.getService(AiClassApi.class)
                .getOtherClasses(classTypeId, classId, startDate)
                .compose(RxSchedulers.<BaseModel<OtherClassListBean>>compose())
                .subscribe(new BaseObserver<OtherClassListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(OtherClassListBean bean) {
                        // view is null after onDestroy, so a late result is dropped here.
                        if (view == null) {
                            return;
                        }
                        // A successful call with no body is shown as the empty state rather than
                        // as an empty list.
                        if (bean == null) {
                            view.showEmpty();
                        } else {
                            view.showClassList(bean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }
                });
    }

    public void onDestroy() {
        disposables.clear();
        view = null;
    }
}
