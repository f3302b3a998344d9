/*
 * Groups the view contracts that registration presenters call: each nested interface supplies the
 * input a step needs through getters and receives that step's success or error outcome. The
 * nickname step exposes phone, code, password and nickname together, and on success it receives
 * the created UserInfoEntity.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 文件描述：注册view接口
 */

public class RegisterView {

    public interface RegisterPhoneVcodeView{
        String getInputPhone();
        void onError();
        void sucessToObtainVCode(String phone,int type);
    }

    public interface RegisterVerifyVcodeView{
        String getPhone();
        String getInputVcode();

        void verifySucess(String vcode);

        void verifyError();
    }

    public interface RegisterVcodeVerifyView{
        String getInputPhone();

        String getInputVcode();
    }

    public interface RegisterSetPWVcodeView{
        String getInputPW();

        void sucessVerifyPW(String pw);

        void onError();
    }

    public interface RegisterSetNickVcodeView{

        String getPhone();
        String getCode();
        String getPW();
        String getInputNick();
        void  registerError();
        void  registerSuccess(UserInfoEntity userBean);

        void sucessNick();

        void failNick(String nick);
    }
}
