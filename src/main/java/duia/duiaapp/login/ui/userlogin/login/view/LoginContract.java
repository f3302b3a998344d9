/*
 * Groups the callbacks between the one-key login presenter and its view, plus the click callbacks
 * of the login-choice dialog.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.mvp.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 一键登录页与其 presenter、登录方式弹窗之间的接口
 */
public interface LoginContract {

    interface OneKeyLoginView extends BaseView {
        /**
         * 1 为极光认证，2 为闪验
         */
        int getAuthMode();

        String getLoginToken();

        void switchToOtherLogin();

        void onOneKeyLoginSuccess(UserInfoEntity userInfo);

        /**
         * errorCode is the server state exactly as received, and userInfo comes from that
         * response's resInfo.
         */
        void onNeedIdentityVerify(int errorCode, UserInfoEntity userInfo);

        /**
         * repCode is the server state from the failed request, and thirdKeyType echoes the keyType
         * passed to thirdLogin.
         */
        void onThirdLoginFailed(int repCode, int thirdKeyType);

        void onThirdLoginResult(UserInfoEntity userInfo);
    }

    /**
     * 登录方式弹窗里各选项的点击
     */
    interface LoginDialogListener {
        void onAccountLogin();

        void onRegister();

        void onWeChatLogin();

        void onQQLogin();

        void finish();
    }
}
