/*
 * Groups the three model contracts for password retrieval: requesting a code, checking it and
 * setting the new password. Each takes its inputs plus an MVPModelCallbacks that receives the
 * asynchronous result.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * 文件描述：忘记密码model接口
 */
public class IRetrieveModel {

    public interface IRegisterPhoneModel {
        void obtainVCode(String phone, int type, MVPModelCallbacks<ObtainVcodeBackBean> mvpModelCallbacks);
    }

    public interface IRetrieveVerifyVcodeModel {
        /**
         * The returned String is separate from the callback result; RetrieveVcodeModel returns
         * null here.
         */
        String validateVCode(String phone, String vcode, MVPModelCallbacks<String> mvpModelCallbacks);
    }

    public interface IRetrieveSetNewPWModel {
        void setNewPW(String phone, String vcode ,String Pw, MVPModelCallbacks<String> mvpModelCallbacks);
    }
}
