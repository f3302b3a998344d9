/*
 * A holder class that nests the view-side callback interfaces for password, code, third-party and
 * change-device login, and for loading student and VIP data after login. Each presenter uses one
 * interface to read the user's input and to report success or failure. LoginVerifyCodeActivity
 * implements both change-device interfaces.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * 登录各页面的 View 层接口
 */
public class LoginView {

    /*****************第三方登录************************/
    public interface IThirdLogin {
        String getUrl();

        String getNickname();

        void ThirdLoginSucess(UserInfoEntity userInfoEntity);

        void ThirdLoginError();
    }

    /*****************密码登录************************/
    public interface ILoginPWView {
        String getInputAccount();

        String getInputPw();

        void LoginSucce(UserInfoEntity userInfo);

        /**
         * typeCode 为 -4 时账号需在本设备验证身份
         */
        void singleSignOn(int typeCode, UserInfoEntity userInfo, String thirdAuthorAction, String thirdOtherPackage);

        void loginError();

        String getThirdAuthorAction();

        String getThirdOtherPackage();
    }

    /*****************验证码登录************************/
    public interface ILoginVerificationView {
        String getInputPhone();

        String getInputCode();

        void codeLoginSucess(UserInfoEntity userInfoEntity);

        /**
         * sendType 为短信 1 或语音 2，state 为验证码用途（6 登录、1 注册）
         */
        void sendSucess(int sendType, int state);

        /**
         * sendType has the same meaning as in sendSucess, so the page can tell which channel
         * failed.
         */
        void sendError(int sendType, int errorCode);

        void verifyCode2Register(String phone, String code);

        void loginError();
    }

    /*****************换设备验证身份：发送验证码************************/
    public interface ILoginIdentityVerify {
        /**
         * ILoginVerify declares the same getInputPhone signature, so one class implementing both
         * interfaces answers both with a single method.
         */
        String getInputPhone();

        void sendCodeError();

        void sendCodeSucess(int codeType);
    }

    /*****************换设备验证身份：验证码登录************************/
    public interface ILoginVerify {
        String getInputPhone();

        String getInputCode();

        void changeLoginSucess(UserInfoEntity userInfoEntity);

        void changeLoginError();
    }

    /*****************登录后取学员、会员信息************************/
    public interface IGetUserVip {
        int getUserId();

        /**
         * Each result carries the activity and the logged-in user, so the implementation can
         * continue without keeping its own references.
         */
        void getStudentSuccess(Activity activity, UserInfoEntity userInfo, StudentIEntity studentIEntity);

        void getStudentError(Activity activity, UserInfoEntity userInfo);

        void getUserVipSucce(Activity activity, UserInfoEntity userInfo, UserVipEntity userVipEntity);

        void loginOutSuccess(boolean jumpMain);

        void jumpMian(String uri);
    }
}
