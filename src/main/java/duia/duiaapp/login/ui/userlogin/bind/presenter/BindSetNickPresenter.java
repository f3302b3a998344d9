/*
 * Validates the nickname typed into the view and asks the model to rename the user, then turns the
 * outcome into view calls, toasts and log entries. A nickname rejected locally gets an error toast
 * and never reaches the network. removeView cancels pending requests before dropping the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindSetNickModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;

import java.util.List;

public class BindSetNickPresenter {
    private BindView.IBindSetNick bsn;
    private BindSetNickModel bindSetNickModel;

    public BindSetNickPresenter(BindView.IBindSetNick bsn) {
        this.bsn = bsn;
        bindSetNickModel = new BindSetNickModel();
    }

    /**
     * The checks run in order, and the first failing rule decides the error message shown.
     */
    public void updateUserName()   {
        // A true result from CommonUtils.checkPassWord is treated as an invalid nickname.
        if (CommonUtils.checkPassWord(bsn.getInputNick())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.toast_d_login_nickerror));
            bsn.onError();
        } else if (bsn.getInputNick().length() > 10 && bsn.getInputNick().length() > 0) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_nickerron));
            bsn.onError();
        } else {
            // For the input "abc", the model sends "abc0" as the new name and "abc" as the
            // fallback.
            bindSetNickModel.updateUserName(bsn.getUserId(), bsn.getInputNick()+"0",bsn.getInputNick(),new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object o) {
                    onNickUpdated((List<String>) o);
                }

                public void onNickUpdated(List<String> list) {
                    // The view is given the current input, not the list the service returned.
                    bsn.updateUserName(bsn.getInputNick());
                }

                @Override
                public void onException(BaseModel baseModel) {
                    bsn.onError();
                    // Only state -2 passes resInfo's text to failNick; every other server state
                    // shows no toast and is only logged.
                    if (baseModel.getState() == -2) {
                        bsn.failNick(baseModel.getResInfo().toString());
                    }
                    Log.e("login模块", "绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable err) {
                    bsn.onError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                    Log.e("login模块", "绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:" + err.getMessage());
                }
            });
        }
    }

    //视图销毁时，调用此方法置空View中对象，避免内存泄露
    public void removeView(){
        if (bindSetNickModel!=null)
        {
            // The model is cleared before the view is nulled, so cancelled requests send no more
            // replies.
            bindSetNickModel.onDestroy();
        }
        bsn=null;
    }
}
