/*
 * Uploads a head picture for the user the IUserView identifies, through UserInfoModel, and hands
 * the server's reply string to the view. Any failure is shown as a toast instead. removeView
 * detaches the view, so a late reply does not reach it.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userinfo.model.UserInfoModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.io.File;

public class UserInfoPresenter {

    private IUserInfoView.IUserView iuv;
    private UserInfoModel infoModel;

    public UserInfoPresenter(IUserInfoView.IUserView iuv) {
        this.iuv = iuv;
        infoModel = new UserInfoModel();
    }

    public void uploadHeadPic(File file) {
        // The user id is read when the request starts, so the view must be attached at call time.
        infoModel.uploadHeadPic(iuv.getUserId(), file, new MVPModelCallbacks<String>() {

            @Override
            public void onSuccess(String bo) {
                onHeadPicUploaded(bo);
            }

            public void onHeadPicUploaded(String bo) {
                if (iuv != null) {
                    // bo is the server's String, passed straight through from UserInfoModel.
                    iuv.uploadHeadPicSuccess(bo);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                // Shows the server's stateInfo text; onError below uses a fixed resource string
                // instead.
                ToastHelper.showShort(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erroinfo));
            }
        });
    }

    public void removeView() {
        iuv = null;
    }
}
