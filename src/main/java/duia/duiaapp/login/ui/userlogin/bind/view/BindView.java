/*
 * Groups the three view contracts of the phone-binding flow: phone entry, code verification and
 * nickname setting. Presenters read input through the getters and report results through the
 * callbacks.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

/**
 *
 * 类说明  绑定手机用的view
 */
public class BindView {

    public static interface IBindPhoneView {//输入手机号界面
        String getInputphone();

        void onError();

        void sendSucess(String phone,int code);
    }


    public static interface IBindVcodeView {//绑定验证码界面
        String getInputCode();
        String getInputPhone();

        int getUserId();

        void verifyError();

       void  verifySuccess(String param);

    }

    public static interface IBindSetNick {//设置昵称界面
        String getInputNick();

        int getUserId();

        void onError();

        void updateUserName(String param);
        void failNick(String param);

    }

}
