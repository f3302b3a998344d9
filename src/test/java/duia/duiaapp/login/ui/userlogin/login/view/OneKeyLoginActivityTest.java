/*
 * Robolectric test of OneKeyLoginActivity as LoginActivity starts it, with fromwhere "Login". It
 * tries three SIM tokens set through JVerificationInterface.setSimToken: none, one the server does
 * not accept, and one it accepts. With no token, a CommonLoginFragmentDialog tagged "remark"
 * offers account login. With a refused token, LoginActivity is started again, and only the
 * accepted token logs in by itself.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static duia.duiaapp.login.LoginScreens.click;
import static duia.duiaapp.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        // The token is cleared after the test, so another test never inherits it.
        JVerificationInterface.setSimToken(null);
        LoginScreens.closeAll();
    }

    @Test
    public void theLoginPageOffersItAndOnlyAKnownCarrierTokenLogsIn() throws Exception {
        LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        // Opening the login screen starts OneKeyLoginActivity first, and that same intent is
        // reused for every open below.
        Intent open = LoginScreens.nextStarted(OneKeyLoginActivity.class);
        assertEquals("Login", open.getStringExtra("fromwhere"));
        // No token has been set at this point, so the screen offers the other ways to log in.
        OneKeyLoginActivity noSim = LoginScreens.open(OneKeyLoginActivity.class, open);
        CommonLoginFragmentDialog choice = (CommonLoginFragmentDialog) noSim.getSupportFragmentManager().findFragmentByTag("remark");
        assertNotNull(choice);
        click(choice.getView(), R.id.tv_common_login_account);
        // Choosing account login starts LoginActivity with an "onekey" bundle.
        assertNotNull(LoginScreens.nextStarted(LoginActivity.class).getBundleExtra("onekey"));

        // A token the carrier never gave is refused, and the login page is offered again; a password
        // login there closes the one-key screens under it too.
        JVerificationInterface.setSimToken("carrier-token-forged");
        OneKeyLoginActivity refused = LoginScreens.open(OneKeyLoginActivity.class, open);
        Intent toLogin = LoginScreens.nextStarted(LoginActivity.class);
        assertNotNull(toLogin.getBundleExtra("onekey"));
        // The refused token leaves the user logged out.
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        LoginActivity login = LoginScreens.open(LoginActivity.class, toLogin);
        View root = login.getWindow().getDecorView();
        type(root, R.id.act_pwlogin_inputacount, "13800000009");
        type(root, R.id.act_pwlogin_inputpw, "onekey99");
        click(root, R.id.tv_login_pwlogin_login);
        LoginScreens.loggedIn(login);
        // The password login on that page also finishes both one-key screens opened earlier.
        assertTrue(noSim.isFinishing() && refused.isFinishing());

        // A token carrying the account's phone, 13800000009, is accepted and logs in as 1009, the
        // same account the password login used.
        JVerificationInterface.setSimToken("carrier-token-13800000009");
        OneKeyLoginActivity withSim = LoginScreens.open(OneKeyLoginActivity.class, open);
        LoginScreens.loggedIn(withSim);
        assertEquals(1009, LoginUserInfoHelper.getInstance().getUserId());
    }
}
