/*
 * Robolectric test of an account whose password login leads to LoginIdentityVerifyActivity instead
 * of a login. The verify screen carries the typed phone, and its button leads on to
 * LoginVerifyCodeActivity. The code that LoginRoutes recorded for the phone then completes the
 * login, and the server afterwards holds this device's CommonUtils.getUniqueID as the account's
 * deviceToken.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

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
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.core.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginIdentityVerifyActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @Test
    public void anAccountLoggedInElsewhereVerifiesItsPhoneOnThisDevice() throws Exception {
        LoginActivity login = LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.act_pwlogin_inputacount, "13800000004");
        type(root, R.id.act_pwlogin_inputpw, "cpa20190");
        click(root, R.id.tv_login_pwlogin_login);

        // For this account the password login does not log in; the next screen started is the
        // identity check.
        LoginIdentityVerifyActivity verify = LoginScreens.follow(LoginIdentityVerifyActivity.class);
        assertEquals("13800000004", verify.getInputPhone());
        // Pressing verify has a code sent for the phone, and LoginRoutes.lastCode reads the one
        // the server recorded.
        click(verify.getWindow().getDecorView(), R.id.tv_login_status_verify);
        LoginVerifyCodeActivity code = LoginScreens.follow(LoginVerifyCodeActivity.class);
        View codeRoot = code.getWindow().getDecorView();
        type(codeRoot, R.id.act_verifycode_inputvcode, LoginRoutes.lastCode("13800000004"));
        // The login button on the code screen is clickable once the code is typed.
        assertTrue(codeRoot.findViewById(R.id.tv_verifycode_login).isClickable());
        click(codeRoot, R.id.tv_verifycode_login);

        LoginScreens.loggedIn(code);
        assertEquals(1004, LoginUserInfoHelper.getInstance().getUserId());
        // The server's deviceToken for user 1004 now equals this device's id, so this device is
        // the one holding the account.
        assertEquals(CommonUtils.getUniqueID(RuntimeEnvironment.getApplication()),
                LoginRoutes.user(1004).get("deviceToken").getAsString());
    }
}
