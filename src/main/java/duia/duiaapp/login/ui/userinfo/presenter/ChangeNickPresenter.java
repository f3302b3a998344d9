/*
 * Checks a new nickname read from the IChangeNickView and, if it passes, asks ChangeNickModel to
 * submit it. The reply becomes either a view update or a toast. A name that fails a check only
 * shows a toast, and no request is sent. removeView drops the view reference, so replies that
 * arrive after the screen is gone skip the view update; their toasts still show.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userinfo.model.ChangeNickModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.util.List;

public class ChangeNickPresenter {
    /**
     * Set to null by removeView; the async success path checks it before touching the view.
     */
    private IUserInfoView.IChangeNickView cnv;
    private ChangeNickModel nickModel;

    public ChangeNickPresenter(IUserInfoView.IChangeNickView cnv) {
        this.cnv = cnv;
        nickModel = new ChangeNickModel();
    }

    /**
     * Must be called while the view is attached, because the checks read cnv without a null check.
     */
    public void changeNick() {

        // A name for which CommonUtils.checkPassWord returns true gets the nick-error toast and is
        // not sent.
        if (CommonUtils.checkPassWord(cnv.getNewUserName())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.toast_d_login_nickerror));
        } else if (cnv.getNewUserName().length() > 10 || cnv.getNewUserName().length() < 1) {
            ToastHelper.showShort("请填写10个字以内昵称");
        } else if (CommonUtils.checkPassWord(cnv.getNewUserName())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.toast_d_login_nickerror));
        } else {
            nickModel.changeNick(cnv.getUserId(), cnv.getOldUserName(),
                    cnv.getNewUserName(), new MVPModelCallbacks<List<String>>() {
                        @Override
                        public void onSuccess(List<String> bo) {
                            // The returned list is unused; the view receives the name it reports
                            // at reply time, read again here.
                            notifyNickChanged(bo);
                        }

                        public void notifyNickChanged(List<String> bo) {
                            if (cnv != null) {
                                cnv.changeNickSuccess(cnv.getNewUserName());
                            }
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // State -2 gets a fixed name-taken message; any other state shows the
                            // server's stateInfo text.
                            if (baseModel.getState() == -2) {
                                ToastHelper.showShort("此昵称已经存在");
                            } else {
                                ToastHelper.showShort(baseModel.getStateInfo());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parse failures all show one generic resource string.
                            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
                        }
                    });
        }
    }

    public void removeView() {
        cnv = null;
    }
}
