/*
 * Sends the phone number and code typed into the view to RetrieveVcodeModel for a server-side
 * check and forwards the verdict to the view. If either field is empty nothing happens: no
 * request, no toast and no view callback. removeView first cancels the model's pending
 * subscriptions through onDestroy and then drops the view. The callbacks here use rvv without null
 * checks and depend on that cancellation.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.retrieve.model.RetrieveVcodeModel;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveView;

/**
 * 文件描述：找回密码-验证验证码presenter
 */
public class RetrieveVcodePresenter {
    private RetrieveView.RetrieveVcodeView rvv;
    private RetrieveVcodeModel retrieveVcodeModel;

    public RetrieveVcodePresenter(RetrieveView.RetrieveVcodeView rvv) {
        this.rvv = rvv;
        //初始化
        retrieveVcodeModel = new RetrieveVcodeModel();
    }

    /**
     * Both inputs must be non-empty; the phone and the code are each read again when the request
     * is built.
     */
    public void verifyCode() {
        if (!TextUtils.isEmpty(rvv.getInputPhone()) && !TextUtils.isEmpty(rvv.getInputCode())){
            retrieveVcodeModel.validateVCode(rvv.getInputPhone(),rvv.getInputCode(), new MVPModelCallbacks() {
                @Override public void onSuccess(Object data) {
                    handleVerifySuccess((String)data);
                }

                public void handleVerifySuccess(String s) {
                    Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onSuccess");
                    // Passes the code re-read from the input, not the server reply s, on to the
                    // next step.
                    rvv.verifySucce(rvv.getInputCode());
                }

                @Override public void onException(BaseModel error) {
                    // The view is told first so it can reset its state; then the server's state
                    // text is shown.
                    rvv.verifyError();
                    ToastHelper.showCenterMessage(error.getStateInfo());
                    Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onException:" + error.getStateInfo());
                }

                @Override public void onError(Throwable throwable) {
                    rvv.verifyError();
                    ToastHelper.showShortSafe(
                            ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onError:" + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Disposes the subscriptions before the view is set to null, because the callbacks above use
     * rvv directly.
     */
    public void removeView() {
        if (retrieveVcodeModel != null) {
            retrieveVcodeModel.onDestroy();
        }
        rvv = null;
    }
}
