/*
 * Turns each response into exactly one callback. Subclasses must implement only onSuccess, and the
 * two failure paths fall back to Logger.X.
 */
package duia.duiaapp.login.core.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 拆分 BaseModel 返回：state 为 0 交给 onSuccess，其他 state 交给 onException，请求出错交给 onError。
 * 两种失败在这里只记日志，子类覆盖时先调 super。
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its own request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        // Any other state goes to onException with the whole model, so both stateInfo and resInfo
        // stay available.
        if (model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.X.e("request failed: " + e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel baseModel) {
        Logger.X.e("state " + baseModel.getState() + ": " + baseModel.getStateInfo());
    }
}
