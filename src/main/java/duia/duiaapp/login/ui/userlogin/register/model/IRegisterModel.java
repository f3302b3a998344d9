/*
 * Groups the four registration model contracts as nested interfaces. Each takes an
 * MVPModelCallbacks through which the request's outcome arrives, so callers rely on the callbacks
 * and not on the two declared return values for results.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

public class IRegisterModel {

    public interface IRegisterPhoneModel{
       void obtainVCode(String phone, int flag, MVPModelCallbacks<ObtainVcodeBackBean> callbacks);
       /**
        * Lets the owner cancel in-flight requests when its screen goes away.
        */
       void onDestroy();
    }


    public interface IRegisterVerifyVcodeModel{
        String validateVCode(String phone, String code,MVPModelCallbacks<String> callbacks);
    }

    public interface IRegisterUserRegistModel{
        UserInfoEntity userRegis(String mobilephone,String password,String nickname,String userName,String openId,String vCode,int type, MVPModelCallbacks<UserInfoEntity> callbacks);
    }

    public interface IRegisterSetNickModel{
        void checkNick(String nickname, MVPModelCallbacks<List<String>> callbacks);
    }
}
