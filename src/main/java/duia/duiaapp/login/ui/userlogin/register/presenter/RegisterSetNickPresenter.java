/*
 * Handles the nickname step and the final account creation. checkNick validates the typed nickname
 * locally, then asks the server about it and reports through sucessNick, failNick or
 * registerError. userRegist takes the phone, password, code and nickname held by the view and
 * submits them in one registration request. Both calls go through the single RegisterSetNickModel,
 * and removeView cancels its subscriptions before dropping the view.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterSetNickModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterView;

import java.util.List;

public class RegisterSetNickPresenter {

    private RegisterView.RegisterSetNickVcodeView rsnvv;
    /**
     * Kept as the concrete type because onDestroy is on neither model interface.
     */
    private RegisterSetNickModel registerSetNickModel ;

    public RegisterSetNickPresenter(RegisterView.RegisterSetNickVcodeView setNickVcodeView) {
        this.rsnvv = setNickVcodeView;
        this.registerSetNickModel = new RegisterSetNickModel() ;
    }

    public void checkNick(){
        //输入非法
        if(CommonUtils.checkPassWord(rsnvv.getInputNick())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.toast_d_login_nickerror));
            rsnvv.registerError();
        //超出十位限制
        }else if(rsnvv.getInputNick().length()>10&&rsnvv.getInputNick().length()>0){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_nickerron));
            rsnvv.registerError();
        }else{
            registerSetNickModel.checkNick(rsnvv.getInputNick(), new MVPModelCallbacks<List<String>>() {

                @Override
                public void onSuccess(List<String> result) {
                    Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onSuccess");
                    rsnvv.sucessNick();
                }

                @Override
                public void onException(BaseModel e) {
                    // Every server exception reports an error. Only state -2 also passes the
                    // response's resInfo text to failNick, and other states show no toast.
                    rsnvv.registerError();
                    if(e.getState() == -2 ){
                        rsnvv.failNick(e.getResInfo().toString());
                    }
                    Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onException:" + e.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    rsnvv.registerError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onError:" + e.getMessage());
                }
            });
        }
    }
    public void userRegist() {
        // Only the length limit is checked again here; the checkPassWord test from checkNick is
        // not repeated.
        if(rsnvv.getInputNick().length()>10){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_nickerron));
        }else {
            // The arguments in order are: phone, password, nickname, the fixed user name "111",
            // the ID from CommonUtils.getUniqueID as openId, the code, and type 1.
            registerSetNickModel.userRegis(rsnvv.getPhone(), rsnvv.getPW(), rsnvv.getInputNick(), "111", CommonUtils.getUniqueID(ApplicationsHelper.context()), rsnvv.getCode(),1, new MVPModelCallbacks<UserInfoEntity>() {

                @Override
                public void onSuccess(UserInfoEntity result) {
                    Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onSuccess:");
                    rsnvv.registerSuccess(result);
                }

                @Override
                public void onException(BaseModel e) {
                    // Both failure paths record the failure through tjRegisterErrorUmg before
                    // showing a toast. Server failures show the server's own text.
                    rsnvv.registerError();
                    UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
                    ToastHelper.showCenterMessage(e.getStateInfo());
                    Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onException:" + e.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    rsnvv.registerError();
                    UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onError:" + e.getMessage());
                }
            });
        }
    }

    public void removeView(){
        if(registerSetNickModel!=null){
            // Cancels the nickname check and the registration request if either is still pending.
            registerSetNickModel.onDestroy();
        }
        rsnvv = null ;
    }
}
