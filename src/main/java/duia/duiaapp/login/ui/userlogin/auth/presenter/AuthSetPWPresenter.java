/*
 * Runs the password page. verifyPw checks the typed password locally and hands it to the view.
 * thirdlogin submits the phone, password, nickname and code gathered from the view to
 * AuthSetPWModel, together with a device identifier and the third-party account data. Failures
 * reset the view with onError, show a toast, record a registration-failure statistic and write a
 * log line.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthSetPWModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

import java.io.File;


public class AuthSetPWPresenter {
    private AuthView.IAuthSetPw authView;
    private AuthSetPWModel authSetPWModel;
    public AuthSetPWPresenter(AuthView.IAuthSetPw view) {
        authView = view;
        authSetPWModel = new AuthSetPWModel();
    }
    public void thirdlogin(String openId,int openTpye,File file){
        // Applies the same 10-character nickname limit as the phone page; longer names stop before
        // the upload.
        if(authView.getInputNick().length()>10){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            authView.onError();
            return;
        }
        // The fixed values "111" and 2 fill the check-type and source arguments. The device id
        // comes from CommonUtils.getUniqueID.
        authSetPWModel.thirdUserRegis(authView.getInputPhone(),authView.getInputPW(),authView.getInputNick(),"111",
                CommonUtils.getUniqueID(ApplicationsHelper.context()),authView.getInputCode(),2,
                openId,openTpye,file,new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfo) {
                        Log.e("login模块","注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                        authView.thirdUserRegisSuccess(userInfo);
                    }

                    @Override
                    public void onException(BaseModel model) {

                        authView.onError();
                        ToastHelper.showCenterMessage(model.getStateInfo());
                        // Both failure paths record the same statistic, so server rejections and
                        // network errors are counted together.
                        UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                        Log.e("login模块","注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:"+model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        authView.onError();
                        UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                        ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块","注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:"+e.getMessage());
                    }
                });
    }

    public  void verifyPw(){
        // A password passes only if it is 6 to 20 characters long and checkPassWord returns false.
        // For example, "abc12" (5 characters) is rejected before checkPassWord is consulted,
        // because the || chain stops at the first true test.
        if(TextUtils.isEmpty(authView.getInputPW())||authView.getInputPW().length()<6||authView.getInputPW().length()>20||CommonUtils.checkPassWord(authView.getInputPW())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erronlength));
            authView.onError();
            return;

        }
        authView.sucessVerifyPW(authView.getInputPW());
    }
    public void removeView() {
        // Cancels a registration still running, then drops the view. No method may be called
        // afterwards.
        if (authSetPWModel != null) {
            authSetPWModel.onDestroy();
        }
        authView = null;

    }

}
