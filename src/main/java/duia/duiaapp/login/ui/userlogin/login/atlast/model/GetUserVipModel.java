/*
 * Sends the login module's four network requests (VIP info, logout, single-keep-status and student
 * lookup) through the RestClassApi service from ServiceGenerator. Each request is composed with
 * RxSchedulers and subscribed with an anonymous BaseObserver. That observer casts the payload to
 * the expected type and passes it to the caller's MVPModelCallbacks. For exceptions and errors,
 * BaseObserver's own handling runs first and then the callback is told. Results arrive only
 * asynchronously through the callback.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.login.model.ILoginModel;

public class GetUserVipModel implements ILoginModel.ILoginGetUserVip {
    @Override
    public UserVipEntity getUserVip(int userId,int studentId, MVPModelCallbacks<UserVipEntity> callback) {
        ServiceGenerator.getService(RestClassApi.class)
                .getUserVip(userId,studentId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object t) {
                        // The payload is cast to UserVipEntity; a payload of another type throws
                        // ClassCastException inside the observer.
                        deliverVip((UserVipEntity) t);
                    }

                    protected void deliverVip(UserVipEntity result){
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base class handles the server exception before the caller's callback
                        // sees it.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network or stream errors go to the base handling first, then to the
                        // caller.
                        callback.onError(t);
                    }
                });
        // The result is always null because the response arrives later.
        return null;
    }

    @Override
    public void loginOut(int userId, int status, MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(RestClassApi.class)
                .loginOut(userId,status)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object t) {
                        deliverLogout((String) t);
                    }

                    protected void deliverLogout(String result){
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callback.onError(t);
                    }
                });

    }

    @Override
    public void singleKeepStatus(long userId, String sign, String nonce, int type, MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(RestClassApi.class)
                .singleKeepStatus(userId,sign,nonce,type)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object t) {
                        // The response payload is cast to String before delivery.
                        deliverStatus((String) t);
                    }

                    protected void deliverStatus(String result){
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callback.onError(t);
                    }
                });

    }

    @Override
    public StudentIEntity getStudent(int userId, MVPModelCallbacks<StudentIEntity> callback) {
        ServiceGenerator.getService(RestClassApi.class)
                .getStudent(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object t) {
                        // A payload that is not a StudentIEntity throws ClassCastException here.
                        deliverStudent((StudentIEntity) t);
                    }

                    protected void deliverStudent(StudentIEntity result){
                        callback.onSuccess(result);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callback.onError(t);
                    }
                });
        // The result is always null, so callers must rely on the callback.
        return null;
    }
}
