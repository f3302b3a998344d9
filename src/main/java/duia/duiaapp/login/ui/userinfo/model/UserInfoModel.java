/*
 * Uploads a user's head picture file to RestClassApi's upLoadHeadPic endpoint and reports the
 * server's String reply through MVPModelCallbacks. The call is asynchronous: the method subscribes
 * and returns at once. Its return value therefore carries no result, and the reply arrives only
 * through the callbacks.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoModel implements IUserInfoModel.IUserModel {
    @Override
    public String uploadHeadPic(int id, File file, final MVPModelCallbacks<String> callbacks) {
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        ServiceGenerator.getService(RestClassApi.class)
                .upLoadHeadPic(id, requestFile)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String bo) {
                        // This String, passed on unchanged, is what UserInfoPresenter hands to
                        // uploadHeadPicSuccess.
                        notifySuccess(bo);
                    }

                    protected void notifySuccess(String headPic) {
                        callbacks.onSuccess(headPic);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling first, then the caller; onError below keeps the same
                        // order.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });

        // Always null; callers get the head-pic value only through onSuccess.
        return null;
    }
}
