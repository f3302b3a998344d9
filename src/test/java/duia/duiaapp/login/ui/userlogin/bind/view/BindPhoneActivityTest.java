/*
 * Logs in through QQ with an account that the backend knows as user 1005 but that has no phone or
 * nickname, which must open the bind screen. Its pager takes the phone number, the sms code the
 * backend sent and a nickname. Finishing the pager logs the user in, and both the backend record
 * and the locally stored user must show the bound phone and nickname. The QQ client account is set
 * before the login click and cleared after each test.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import static duia.duiaapp.login.LoginScreens.click;
import static duia.duiaapp.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import support.Wait;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @After
    public void uninstallQq() {
        // Clears the account set in the test, so a later test's QQ login does not find it.
        ShareSDK.setClientAccount(QQ.NAME, null, null, null);
    }

    @Test
    public void aQqAccountWithoutPhoneAndNickBindsBothAfterLogin() throws Exception {
        ShareSDK.setClientAccount(QQ.NAME, "qq-openid-1005", "QQ用户", "http://tu.school.example/login/share_pic.png");
        LoginActivity login = LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.iv_login_qq);

        BindPhoneActivity bind = LoginScreens.follow(BindPhoneActivity.class);
        View root = bind.getWindow().getDecorView();
        ViewPager pages = root.findViewById(R.id.viewpager_bindphone);
        type(root, R.id.act_bindphone_inputphone, "13700000004");
        click(root, R.id.tv_bindphone_vcodeobtain);
        // The pager moves to the code page only after the code request returns, so the test waits
        // for it.
        Wait.until(() -> pages.getCurrentItem() == 1);
        // The code is read from the backend's record of the last code sent to this phone.
        type(root, R.id.act_bindvcode_inputvcode, LoginRoutes.lastCode("13700000004"));
        Wait.until(() -> pages.getCurrentItem() == 2);
        type(root, R.id.act_bindnick_inputnick, "绑定学员");
        click(root, R.id.tv_bindnick_finish);

        // Ends once the user is stored and the bind screen finishes, and checks that the home
        // screen was started.
        LoginScreens.loggedIn(bind);
        assertEquals(1005, LoginUserInfoHelper.getInstance().getUserId());
        assertEquals("13700000004", LoginRoutes.user(1005).get("mobile").getAsString());
        assertEquals("绑定学员", LoginRoutes.user(1005).get("username").getAsString());
        assertEquals("绑定学员", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
    }
}
