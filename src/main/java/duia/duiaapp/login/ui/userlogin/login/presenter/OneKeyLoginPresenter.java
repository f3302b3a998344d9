/*
 * Sends the carrier token, or a third-party key, to the login service and relays the outcome to
 * the one-key login view. Each request shows loading on the view, runs through
 * RxSchedulers.compose, and checks getView in every callback, because the view may be gone before
 * the response arrives. The view supplies the token and auth mode. Success, identity verification
 * and failure go back through OneKeyLoginView methods, and a successful token login also posts
 * LoginSuccessEvent.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.evdanix.tool_core.base.mvp.BasePresenter;
import com.evdanix.tool_core.helper.ToastHelper;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;

/**
 * 一键登录页的 presenter：用运营商 token 登录，或用第三方授权的 key 登录。
 */
public class OneKeyLoginPresenter extends BasePresenter<LoginContract.OneKeyLoginView> {

    public OneKeyLoginPresenter(LoginContract.OneKeyLoginView view) {
        super(view);
    }

    /**
     * 用页面拿到的 token 登录；需要验证身份时转到验证页，其他失败提示后改用普通登录
     */
    public void oneKeyLogin() {
        // Loading is shown before the request, and every callback path below hides it again as
        // long as a view is still attached.
        getView().showLoading();
        ServiceGenerator.getService(RestClassApi.class)
                .oneKeyLogin(getView().getLoginToken(), getView().getAuthMode(), Constants.getAPPTYPE(),
                        CommonUtils.getUniqueID(ApplicationsHelper.context()), LoginConstants.getLOGINAPPTYPE())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity userInfo) {
                        // After the view has detached, this returns silently, which also skips
                        // posting LoginSuccessEvent.
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        getView().onOneKeyLoginSuccess(userInfo);
                        // The event is posted only after onOneKeyLoginSuccess has returned.
                        EventBusHelper.post(new LoginSuccessEvent());
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base handling runs first, then the view-specific handling below.
                        super.onException(baseModel);
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        // The CHANGELOGIN state sends the user to identity verification instead of
                        // showing a toast. resInfo is cast to UserInfoEntity and handed over with
                        // the state.
                        if (baseModel.getState() == LoginConstants.CHANGELOGIN) {
                            getView().onNeedIdentityVerify(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo());
                        } else {
                            ToastHelper.show(baseModel.getStateInfo());
                            // Any other business failure shows the server message and then falls
                            // back to the other login methods.
                            getView().switchToOtherLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                            // Transport and parsing errors also fall back to other login methods,
                            // but without the stateInfo toast that business failures show.
                            getView().switchToOtherLogin();
                        }
                    }
                });
    }

    /**
     * 第三方授权后的登录；key 未绑定账号时服务端返回 id 为 0 的用户
     */
    public void thirdLogin(String key, final int keyType, String openId, String unionId) {
        getView().showLoading();
        ServiceGenerator.getService(RestClassApi.class)
                .otherLogin(key, keyType, Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), LoginConstants.getLOGINAPPTYPE())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity userInfo) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // The user goes to the view unchanged, including the unbound case
                            // where the id is 0; the view decides what to do with it.
                            getView().onThirdLoginResult(userInfo);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (getView() != null) {
                            getView().hideLoading();
                            ToastHelper.show(baseModel.getStateInfo());
                            getView().onThirdLoginFailed(baseModel.getState(), keyType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike oneKeyLogin, a transport error here only hides loading and does
                        // not switch login methods.
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}
