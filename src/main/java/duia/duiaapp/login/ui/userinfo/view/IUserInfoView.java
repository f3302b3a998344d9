/*
 * Groups the three view contracts used by the user-info presenters: the profile screen, the
 * nickname screen and the password screen. Each one exposes the user id plus the inputs and
 * success callback its screen needs.
 */
package duia.duiaapp.login.ui.userinfo.view;

public class IUserInfoView {

    /*****************个人信息页面************************/
    public interface IUserView {
        int getUserId();

        void uploadHeadPicSuccess(String headPicUrl);
    }

    /*****************修改昵称页面************************/
    public interface IChangeNickView {
        int getUserId();

        String getOldUserName();

        String getNewUserName();

        void changeNickSuccess(String userName);

    }

    /*****************修改密码页面************************/
    public interface IChangePWView {

        int getUserId();

        String getOldPassWord();

        String getNewPassWord();

        void changePwSuccess();
    }


}
