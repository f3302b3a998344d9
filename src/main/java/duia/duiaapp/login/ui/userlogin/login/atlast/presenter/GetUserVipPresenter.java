/*
 * Passes the login screen's account requests to GetUserVipModel and turns each asynchronous result
 * into a call on the LoginView.IGetUserVip view. Each request works the same way: the model gets
 * an anonymous MVPModelCallbacks, a success casts the payload and forwards it, and a failure shows
 * a toast, notifies the view, or is dropped. singleKeepStatus can lead into loginOut, so a
 * rejected session can end in loginOutSuccess.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.presenter;

import android.app.Activity;
import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.atlast.model.GetUserVipModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class GetUserVipPresenter {
    private LoginView.IGetUserVip view;
    private GetUserVipModel getUserVipModel;

    public GetUserVipPresenter(LoginView.IGetUserVip view) {
        this.view = view;
        getUserVipModel = new GetUserVipModel();
    }

    /**
     * Sends the fetched UserVipEntity to the view along with the activity and user passed in.
     * onError and onException are empty, so on failure the view gets no callback.
     */
    public void getUserVip(final Activity activity, final UserInfoEntity userInfo, int vipType) {
        getUserVipModel.getUserVip(userInfo.getId(), vipType, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object object) {
                // Expects the model to deliver a UserVipEntity, since any other payload type
                // throws ClassCastException at this cast.
                handleUserVip((UserVipEntity) object);
            }

            @Override
            public void onError(Throwable ex) {
            }

            // 自定义异常处理
            @Override
            public void onException(BaseModel model) {

            }


            public void handleUserVip(UserVipEntity userVipEntity) {
                view.getUserVipSucce(activity, userInfo, userVipEntity);
            }
        });
    }

    /**
     * flag is never sent to the server and is only handed back through view.loginOutSuccess. The
     * returned string is ignored, so any success counts as a completed logout.
     */
    public void loginOut(int userId, final boolean flag) {
        getUserVipModel.loginOut(userId, Constants.getAPPTYPE(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object object) {
                handleLoginOut((String) object);
            }

            @Override
            public void onError(Throwable ex) {
                // A transport failure shows a generic message from resources, while onException
                // shows the server's stateInfo. The view is not notified in either case.
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            // 自定义异常处理
            @Override
            public void onException(BaseModel model) {
                ToastHelper.showCenterMessage(model.getStateInfo());
            }


            public void handleLoginOut(String str) {
                view.loginOutSuccess(flag);
            }
        });
    }


    /**
     * 获取学员信息
     */
    public void getStudent(final Activity activity, final UserInfoEntity userInfo) {
        // A server-side exception goes to view.getStudentError so the view can carry on without
        // student data, while a transport error only shows a toast.
        getUserVipModel.getStudent(userInfo.getId(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object object) {
                handleStudent((StudentIEntity) object);
            }

            @Override
            public void onError(Throwable ex) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            // 自定义异常处理
            @Override
            public void onException(BaseModel model) {
                view.getStudentError(activity, userInfo);
            }


            public void handleStudent(StudentIEntity studentEntity) {
                view.getStudentSuccess(activity, userInfo, studentEntity);
            }
        });
    }

    /**
     * @param userId
     * @param toast  控制是否提示被挤
     */
    public void singleKeepStatus(long userId, String token, final boolean toast) {
        // Sends the device's unique ID along with the token. Success and onError do nothing.
        getUserVipModel.singleKeepStatus(userId, CommonUtils.getUniqueID(ApplicationsHelper.context()), token, Constants.APPTYPE, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object object) {
                handleKeepStatus((String) object);
            }

            @Override
            public void onError(Throwable ex) {
            }

            // 自定义异常处理
            @Override
            public void onException(BaseModel model) {
                // Only state -4 leads to any action. With toast true, the user is logged out on
                // the server and loginOutSuccess(true) reaches the view. With toast false, only
                // the local user info is reset.
                if (model.getState() == -4) {
                    if (toast) {
                        loginOut(LoginUserInfoHelper.getInstance().getUserId(), toast);
                    } else {
                        //伪退出
                        LoginUserInfoHelper.getInstance().resetUserInfo();
                        // The jump happens only when a main scheme is stored. Otherwise the user
                        // info is reset with nothing shown.
                        if (!TextUtils.isEmpty(SharePreHelper.getMainScheme()))
                            view.jumpMian(SharePreHelper.getMainScheme());
                    }
                }

            }


            public void handleKeepStatus(String str) {
            }
        });
    }

}
