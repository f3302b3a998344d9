/*
 * Registers an account linked to a third-party login. The given file is uploaded as a PNG body
 * together with the phone, password, nickname, code and third-party identity. The outcome arrives
 * asynchronously through the supplied callbacks, and the subscription is tracked so onDestroy can
 * cancel it.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;


public class AuthSetPWModel implements IAuthModel.IRegisterUserRegistModel {
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @Override
    public UserInfoEntity thirdUserRegis(String phone, String pass, String nickname, String checkType,String equipmentId,String checkCode,int fromWhere,String openId,int openType,File file,final MVPModelCallbacks<UserInfoEntity> backUserInfo) {
        // The file is sent with a fixed image/png media type, whatever its actual contents.
        RequestBody requestFile =RequestBody.create(MediaType.parse("image/png"), file);

        ServiceGenerator.getService(RestClassApi.class).otherUsersRegist(phone,pass,nickname,checkType,equipmentId,checkCode,fromWhere,openId,openType,requestFile)
                .compose(RxSchedulers.<UserInfoEntity>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recorded so that onDestroy can dispose of the upload if it is still
                        // running.
                        AuthSetPWModel.this.mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(UserInfoEntity o) {
                        backUserInfo.onSuccess(o);

                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        backUserInfo.onException(baseModel);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backUserInfo.onError(e);
                    }

                });
        // Returns null right after subscribing. The registered user arrives only through
        // backUserInfo.onSuccess.
        return null;
    }

    public  void onDestroy(){
        // Clearing rather than disposing keeps the container reusable for a later registration
        // call.
        if(mDisposable!=null){
            mDisposable.clear();
        }
    }

}
