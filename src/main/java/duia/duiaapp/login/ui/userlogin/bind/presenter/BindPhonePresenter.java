/*
 * Checks the phone number typed into the view, asks the model to send a code, and turns each
 * outcome into view calls, toasts and log entries. A number that fails CommonUtils.isMobileNO gets
 * an error toast and never reaches the network. removeView cancels pending requests and drops the
 * view reference.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindPhoneModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class BindPhonePresenter {
    private BindView.IBindPhoneView ivpv;
    private BindPhoneModel bindPhoneModel;
    public BindPhonePresenter(BindView.IBindPhoneView ibpv){
        this.ivpv=ibpv;
        bindPhoneModel=new BindPhoneModel();
    }
    /**
     * numid goes to the model and, on success, comes back to the view's sendSucess unchanged.
     */
    public void sendCode(final int numid)
    {
        // The phone is read from the view again for the request and again in the success handler,
        // so the view receives the input as it stands when the reply arrives.
        if (CommonUtils.isMobileNO(ivpv.getInputphone())) {
            // The raw callback type makes onSuccess take Object, which is then cast to the bean.
            bindPhoneModel.obtainVCode(ivpv.getInputphone(), numid, new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object o) {
                    onVcodeSent((ObtainVcodeBackBean) o);
                }
                public void onVcodeSent(ObtainVcodeBackBean o) {
                    ivpv.sendSucess(ivpv.getInputphone(), numid);
                }
                @Override
                public void onException(BaseModel baseModel) {
                    // Server-side exceptions show the server's stateInfo text, while transport
                    // errors at onError show a fixed generic message.
                    ivpv.onError();
                    ToastHelper.showCenterMessage(baseModel.getStateInfo());
                    Log.e("login模块", "绑定手机号-->BindPhonePresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                }
                @Override
                public void onError(Throwable err) {
                    ivpv.onError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "绑定手机号-->BindPhonePresenter-->sendCode-->onError:" + err.getMessage());
                }
            });
        } else {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_errophone));
            ivpv.onError();
        }
    }



    //视图销毁时，调用此方法置空View中对象，避免内存泄露
    public void removeView(){
        ivpv=null;
        if (bindPhoneModel!=null)
        {
            // Clearing the model's disposables stops replies to requests that are still pending
            // from reaching the callbacks.
            bindPhoneModel.onDestroy();
        }
    }
}
