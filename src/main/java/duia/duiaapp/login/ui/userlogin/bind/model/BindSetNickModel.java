/*
 * Sends a nickname change for a user to the REST service and passes the returned list of strings
 * back through the callback. The final CompositeDisposable is created with the model, and every
 * request's Disposable is added to it when it subscribes. onDestroy clears it to cancel pending
 * updates. Exceptions and errors reach BaseObserver's handling before the callback.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BindSetNickModel implements IBindModel.IBindSetNickModel{
    private final CompositeDisposable mDisposable=new CompositeDisposable();
    @Override
    public void updateUserName(int userId, String newUserName1, String fallbackUserName1, final MVPModelCallbacks<List<String>> callback) {
        BaseObserver baseObserver = new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // This cast is unchecked, so the callback gets whatever list object the service
                // produced.
                forwardNickSuccess((List<String>) o);
            }

            protected void forwardNickSuccess(List<String> fls) {
                callback.onSuccess(fls);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable.add(d);
                super.onSubscribe(d);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onException(baseModel);
            }

            @Override
            public void onError(Throwable err) {
                super.onError(err);
                callback.onError(err);
            }
        };
        // The request starts when it is subscribed here; onSubscribe records it before any result
        // arrives.
        ServiceGenerator.getService(RestClassApi.class).updateUserName(userId, newUserName1, fallbackUserName1).compose(RxSchedulers.compose()).subscribe(baseObserver);
    }
    public void onDestroy(){
        if (mDisposable!=null)
        {
            // Clearing cancels outstanding requests while keeping the container open for new ones.
            mDisposable.clear();
        }
    }
}
