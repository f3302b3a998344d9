/*
 * Submits the phone number and code typed into the view to the model's bind request and maps the
 * reply to verifySuccess or verifyError, with toasts and log entries on failure. removeView
 * cancels a pending request and then drops the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.bind.model.BindVcodeModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;

public class BindVcodePresenter {
    private BindView.IBindVcodeView ibvv;
    private BindVcodeModel bindVcodeModel;

    public BindVcodePresenter(BindView.IBindVcodeView ibvv) {
        this.ibvv = ibvv;
        this.bindVcodeModel = new BindVcodeModel();
    }

    /**
     * No local checking is done; an empty code or phone is sent to the server as is.
     */
    public void verifyCode() {
        // verifycode
        bindVcodeModel.verify(ibvv.getUserId(), ibvv.getInputPhone(), ibvv.getInputCode(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                onVerified((String) o);
            }

            public void onVerified(String o) {
                // The code is read from the view when the reply arrives, so any edit made during
                // the request is what the view receives.
                ibvv.verifySuccess(ibvv.getInputCode());
            }

            @Override
            public void onException(BaseModel baseModel) {
                ibvv.verifyError();
                // Server exceptions show the server's stateInfo, while transport errors below show
                // a fixed generic message.
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
                Log.e("login模块", "绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onException:" + baseModel.getStateInfo());

            }

            @Override
            public void onError(Throwable err) {
                ibvv.verifyError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                Log.e("login模块", "绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onError:" + err.getMessage());

            }
        });

    }

    //视图销毁时，调用此方法置空View中对象，避免内存泄露
    public void removeView() {
        if (bindVcodeModel != null) {
            // Disposing first makes sure a late reply does not reach the callbacks once the view
            // reference is gone.
            bindVcodeModel.onDestroy();
        }
        ibvv = null;
    }
}
