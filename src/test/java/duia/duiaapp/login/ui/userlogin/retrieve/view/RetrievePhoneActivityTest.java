/*
 * Robolectric test of the forgotten-password path. The login screen's forget link opens
 * RetrievePhoneActivity, whose pager moves from phone to code to new password, each step after the
 * server answers. Setting the password starts LoginActivity instead of logging in, shows a toast
 * and finishes the retrieve screen. The new password then logs in as 1003.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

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

@RunWith(RobolectricTestRunner.class)
public class RetrievePhoneActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @Test
    public void setsANewPasswordAfterTheCodeAndLogsInWithIt() throws Exception {
        LoginActivity login = LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.tv_pwlogin_forgetpw);
        RetrievePhoneActivity retrieve = LoginScreens.follow(RetrievePhoneActivity.class);
        View root = retrieve.getWindow().getDecorView();
        ViewPager pages = root.findViewById(R.id.viewpager_bindphone);

        type(root, R.id.act_bindphone_inputphone, "13800000003");
        click(root, R.id.tv_bindphone_vcodeobtain);
        // Page 1 appears only once the send is answered, and page 2 only once the typed code is
        // accepted.
        Wait.until(() -> pages.getCurrentItem() == 1);
        type(root, R.id.act_bindvcode_inputvcode, LoginRoutes.lastCode("13800000003"));
        Wait.until(() -> pages.getCurrentItem() == 2);
        // "zhongji88" has 9 characters, inside the 6-20 range the register page enforces.
        type(root, R.id.act_registersetpw_inputpw, "zhongji88");
        click(root, R.id.tv_registersetpw_next);

        // After the new password is set, LoginActivity is started and the user is not logged in;
        // they must log in again.
        LoginScreens.nextStarted(LoginActivity.class);
        LoginScreens.waitForToast("新密码设置成功，请重新登录");
        assertTrue(retrieve.isFinishing());
        // Logging in with the new password shows the server stored it for the account.
        LoginScreens.logIn("13800000003", "zhongji88");
        assertEquals(1003, LoginUserInfoHelper.getInstance().getUserId());
    }
}
