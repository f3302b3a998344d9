package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * Container for the login model contracts; the implementations in this package each return null
 * from the typed methods and deliver the real result only through the callback.
 */
public class ILoginModel {
    /**
     * 短信登录的接口
     *
     */
    public interface ILoginSendMsgModel {
        /**
         * 登录
         *
         * @param phoneNum
         * @param vcode
         * @param type
         */
        UserInfoEntity codeLogin(String phoneNum, String vcode, int type, String indentify, int appType, MVPModelCallbacks<UserInfoEntity> callback);

        /**
         * 发送验证码
         *
         * @param phoneNum
         */
        void sendCode(String phoneNum, int type, int appType, MVPModelCallbacks<ObtainVcodeBackBean> callback);

        /**
         * 验证验证码
         *
         * @param phoneNum
         * @param vcode
         */
        String validateVCode(String phoneNum, String vcode, MVPModelCallbacks<String> callback);
    }

    /**
     * 密码登录的底层接口
     *
     */
    public interface IloginPWModel {
        /**
         * @param username password
         * @param callback 成功，失败回调
         */
        UserInfoEntity passWordLogin(String username, String password, int type, String indentify, MVPModelCallbacks<UserInfoEntity> callback);
    }

    /**
     * Implemented by LoginVerifyModel, which passes the fourth argument to the service as its
     * identity parameter.
     */
    public interface ILoginVerifyModel {
        /**
         * 验证登录
         *
         * @param username
         * @param password
         * @param type
         * @param callback
         */
        UserInfoEntity changeLogin(String username, String password, int type, String alias, MVPModelCallbacks<UserInfoEntity> callback);
    }

    /**
     * Every call here reports through the callback; a typed return value is not the result of the
     * request.
     */
    public interface ILoginGetUserVip {
        /**
         * 获得用户vip状态
         *
         * @param userId
         * @param callback
         */
        UserVipEntity getUserVip(int userId, int clazzChannel, MVPModelCallbacks<UserVipEntity> callback);

        /**
         * 用户退出登录
         *
         * @param userId
         * @param callback
         */
        void loginOut(int userId, int appType, MVPModelCallbacks<String> callback);

        /**
        * 单点保活
        */
        void singleKeepStatus(long uid, String token, String clientKey, int appType, MVPModelCallbacks<String> callback);

        /**
         * 获取升级身份信息
         * @param userId
         * @param callback
         */
        StudentIEntity getStudent(int userId,   MVPModelCallbacks<StudentIEntity> callback);
    }

    /**
     * Note that phoneNum is an int here, so a number longer than an int holds cannot be passed as
     * it stands.
     */
    public interface ILoginThirdLogin {
        /**
         * @param openid
         * @param type
         * @param phoneNum
         * @param checkCode
         * @param logintype
         * @param callback  其它平台登录
         */
        UserInfoEntity thirdLogin(String openid, int type, int phoneNum, String checkCode, int logintype, MVPModelCallbacks<UserInfoEntity> callback);
    }

    /**
     * Implemented by LoginIdentityVerifyModel, which forwards the three values unchanged to
     * obtainVerifyCode.
     */
    public interface LoginIdentityVerify {
        /**
         * 获取身份验证码
         *
         * @param number
         * @param gzType
         * @param type
         * @param callback
         */
        void obtainVCode(String number, int gzType, int type, MVPModelCallbacks<ObtainVcodeBackBean> callback);
    }

}
