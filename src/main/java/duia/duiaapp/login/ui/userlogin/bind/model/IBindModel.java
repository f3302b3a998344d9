/*
 * Groups the contracts of the three binding-step models as nested interfaces: requesting a code,
 * binding the phone with a code, and renaming the user. Each reports through an MVPModelCallbacks
 * typed to its reply.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

public class IBindModel {
    public interface IBindPhoneModel{
        /**
         * The implementing model receives this int as isbinded and sends it to the service
         * unchanged.
         */
        void obtainVCode(String phone, int numid, MVPModelCallbacks<ObtainVcodeBackBean> callback);
    }
    public interface IBindSetNickModel{
        void updateUserName(int userId, String newUserName1, String fallbackUserName1, MVPModelCallbacks<List<String>> callback);
    }
    public interface IBindVcodeModel{
        void verify(int userId, String phone, String vcode, MVPModelCallbacks<String> callback);
    }
}
