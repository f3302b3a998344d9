/*
 * Checks the new password typed into the view and, when it passes, sends phone, code and password
 * through RetrieveSetNewPWModel, then reports the outcome to the view. The phone and code come
 * from the view's getters, so the view must already hold them when setNewPW is called. The
 * callbacks skip the view once removeView has set it to null.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.retrieve.model.RetrieveSetNewPWModel;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveView;

/**
 * 文件描述：设置新密码
 */
public class RetrieveSetNewPWPresenter {

    private RetrieveView.RetrieveSetNewPWView rsv;
    private RetrieveSetNewPWModel retrieveSetNewPWModel;

    public RetrieveSetNewPWPresenter(RetrieveView.RetrieveSetNewPWView rsv) {
        this.rsv = rsv;
        //初始化
        retrieveSetNewPWModel = new RetrieveSetNewPWModel();
    }

    public void setNewPW() {
        // Accepts 6 to 20 characters for which CommonUtils.checkPassWord returns false. A
        // 5-character or a 21-character entry goes to the else branch, which shows the length
        // message and calls onError. getNewPW is read several times, so each read must return the
        // same text.
        if (!TextUtils.isEmpty(rsv.getNewPW()) && rsv.getNewPW().length() >= 6 && rsv.getNewPW().length() <= 20 && !CommonUtils.checkPassWord(rsv.getNewPW())) {
            retrieveSetNewPWModel.setNewPW(rsv.getPhone(), rsv.getCode(),rsv.getNewPW(), new MVPModelCallbacks() {
                @Override public void onSuccess(Object data) {
                    handleSetSuccess((String) data);
                }

                public void handleSetSuccess(String s) {
                    Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onSuccess");
                    // The server reply s is not passed on; the view only learns that the request
                    // succeeded.
                    if (rsv != null) rsv.NewPWsetSucce();
                }

                @Override public void onException(BaseModel error) {
                    if (rsv != null) rsv.onError();
                    // The toast shows the server's own state text, while onError below uses a
                    // fixed local message.
                    ToastHelper.showCenterMessage(error.getStateInfo());
                    Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onException:" + error.getStateInfo());
                }

                @Override public void onError(Throwable throwable) {
                    if (rsv != null) rsv.onError();
                    Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onError:" + throwable.getMessage());
                    ToastHelper.showShortSafe(
                            ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                }
            });
        } else {
            // The else branch reads rsv without a null check, so setNewPW must not be called after
            // removeView.
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erronlength));
            rsv.onError();
        }

    }

    public void removeView() {
        rsv = null;
    }
}
