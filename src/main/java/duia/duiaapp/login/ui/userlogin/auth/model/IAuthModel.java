/*
 * Groups the contract for registering a user linked to a third-party account.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MVPModelCallbacks;

import java.io.File;


public class IAuthModel {
    public interface IRegisterUserRegistModel{
        /**
         * In AuthSetPWModel this returns null, and the user arrives through backUserInfo instead.
         */
        public UserInfoEntity thirdUserRegis(String phone,String pass,String nickname,String checkType,
                                             String equipmentId, String checkCode,int fromWhere,
                                             String openId,int openType, File file,
                                             MVPModelCallbacks<UserInfoEntity> backUserInfo);
    }


}
