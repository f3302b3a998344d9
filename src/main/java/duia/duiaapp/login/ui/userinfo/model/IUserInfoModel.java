/*
 * Groups three user-info model contracts under one holder class. Each one starts a server request
 * and reports its outcome later through MVPModelCallbacks rather than by return value.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.core.net.MVPModelCallbacks;

import java.io.File;
import java.util.List;

public class IUserInfoModel {

    public interface IUserModel {
        String uploadHeadPic(int id, File file, MVPModelCallbacks<String> callbacks);
    }

    public interface IChangeNickModel {
        void changeNick(int id, String oldUserName, String newUserName, MVPModelCallbacks<List<String>> callbacks);
    }

    public interface IChangePwModel {
        void changePw(int id, String oldPassWord, String newPassWord, MVPModelCallbacks<String> callbacks);
    }
}
