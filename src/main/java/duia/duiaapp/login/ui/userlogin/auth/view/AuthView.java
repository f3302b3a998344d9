/*
 * Groups the view contracts that presenters use at each registration step: phone and nickname
 * entry, code verification (implemented by AuthVcodeFragment) and password setting (implemented by
 * AuthSetPWFragment).
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 三期注册界面的View层抽离接口
 */

public class AuthView {

    //第一期中要实现的方法
    public interface IAuthPhoneView {
        void succeedSendCode(String phone, String token, int downTime);//电话号码成功之后要使用

        String getInputPhone();//获取输入的电话

        String getInputNick();//获取输入的昵称

        void onError();//返回的异常

        void repeatNick(String nick);//返回重复昵称

        void succeedNick();
    }

    //第二期中要实现的方法
    public interface IAuthVerifyCode {
        /**
         * The code received here is forwarded by AuthVcodeFragment to the password step.
         */
        void VerifyCodeSeccess(String code);

        void VerifyCodeError();

        String getInputCode();//获取输入的验证码

        String getInputPhone();//获取输入的电话
    }

    //第三期中要实现的方法
    public interface IAuthSetPw {

        String getInputCode();

        String getInputPhone();

        String getInputPW();

        String getInputNick();

        void thirdUserRegisSuccess(UserInfoEntity userinfos);

        void sucessVerifyPW(String token);//验证成功跳转

        void onError();
    }
}
