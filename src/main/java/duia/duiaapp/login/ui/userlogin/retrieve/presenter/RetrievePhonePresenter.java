/*
 * Validates the phone number held by the view with CommonUtils.isMobileNO and, if it passes, asks
 * RetrievePhoneModel to send a verification code, then reports the outcome to the view. The model
 * is created in the constructor and lives as long as the presenter. The result callbacks check the
 * view for null, so after removeView a late result produces only toasts and log lines.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import duia.duiaapp.login.ui.userlogin.retrieve.model.RetrievePhoneModel;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveView;

/**
 * 文件描述：找回密码-发送验证code
 */
public class RetrievePhonePresenter {

    private RetrieveView.RetrievePhoneView rpv;
    private RetrievePhoneModel retrievePhoneModel;

    public RetrievePhonePresenter(RetrieveView.RetrievePhoneView rpv) {
        this.rpv = rpv;
        //初始化model
        retrievePhoneModel = new RetrievePhoneModel();
    }

    /**
     * type is passed unchanged to the model request and is handed back to the view on success. An
     * invalid number stops here with a toast and onError, and no request is made. rpv is read
     * without a null check, so sendCode must run while a view is attached.
     */
    public void sendCode(final int type) {
        if (!CommonUtils.isMobileNO(rpv.getInputPhone())) {
            ToastHelper.showCenterMessage(
                    ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_errophone));
            rpv.onError();
        } else {
            retrievePhoneModel.obtainVCode(rpv.getInputPhone(), type, new MVPModelCallbacks() {
                @Override public void onSuccess(Object data) {
                    handleSendSuccess((ObtainVcodeBackBean)data);
                }

                public void handleSendSuccess(ObtainVcodeBackBean s) {
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onSuccess");
                    // Returns quietly if removeView has already run, since the request outlives
                    // the view.
                    if (rpv == null) return;
                    // The phone is read again from the input rather than taken from the server
                    // reply s.
                    rpv.sendSucce(rpv.getInputPhone(),type);
                }

                @Override public void onException(BaseModel error) {
                    if (rpv != null) rpv.onError();
                    // Failures reported by the server show the server's own state text; thrown
                    // errors in onError show a fixed local message instead.
                    ToastHelper.showCenterMessage(error.getStateInfo());
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onException:" + error.getStateInfo());
                }

                @Override public void onError(Throwable throwable) {
                    if (rpv != null) rpv.onError();
                    ToastHelper.showShortSafe(
                            ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onError:" + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Only the view is dropped; the model's pending request is not cancelled, so callbacks after
     * this line skip the view.
     */
    public void removeView() {
        rpv = null;
    }
}
