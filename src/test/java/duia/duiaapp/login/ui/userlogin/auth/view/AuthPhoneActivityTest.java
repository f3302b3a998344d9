/*
 * Logs in with a WeChat account the backend has not seen before, which must open the phone
 * authorisation screen. Its three pages take a phone number, the sms code and a password, and the
 * flow ends logged in. The checks then read the new user from the backend: the bound phone, the
 * third-party key built from the openid, and an uploaded avatar path. ShareSDK's client account is
 * set before the login click and cleared after every test.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import static duia.duiaapp.login.LoginScreens.click;
import static duia.duiaapp.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import support.Wait;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class AuthPhoneActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @After
    public void uninstallWechat() {
        // Clears the account set in the test, so later tests do not log in through it.
        ShareSDK.setClientAccount(Wechat.NAME, null, null, null);
    }

    @Test
    public void aNewWechatAccountAddsPhoneNickAndPasswordThenLogsIn() throws Exception {
        // The openid is unknown to the backend, which sends the login to phone authorisation
        // instead of logging straight in.
        ShareSDK.setClientAccount(Wechat.NAME, "wx-openid-new", "微信新人", null);
        LoginActivity login = LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.iv_login_wx);

        AuthPhoneActivity auth = LoginScreens.follow(AuthPhoneActivity.class);
        View root = auth.getWindow().getDecorView();
        ViewPager pages = root.findViewById(R.id.viewpager_auth);
        assertEquals("微信新人", ((android.widget.TextView) root.findViewById(R.id.act_auth_nick)).getText().toString());
        ((CheckBox) root.findViewById(R.id.cb_login_agreement)).setChecked(true);
        type(root, R.id.act_auth_inputphone, "13700000002");
        click(root, R.id.tv_auth_vcodeobtain);
        // The code request is asynchronous; the pager moves to the code page only after it
        // returns.
        Wait.until(() -> pages.getCurrentItem() == 1);

        // The backend keeps the last code it sent to each phone; typing that code is enough to
        // move the pager, with no button click.
        type(root, R.id.act_bindvcode_inputvcode, LoginRoutes.lastCode("13700000002"));
        Wait.until(() -> pages.getCurrentItem() == 2);
        // The avatar of the account is fetched and decoded when the password page is made.
        Fragment setPassword = auth.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthSetPWFragment).findFirst().get();
        // Waiting until the private bitmap field is set lets the avatar be ready before the
        // password is sent, since the last check expects an uploaded headpic path.
        Wait.until(() -> ReflectionHelpers.getField(setPassword, "bitmap") != null);
        type(root, R.id.act_registersetpw_inputpw, "weixin2019");
        click(root, R.id.tv_registersetpw_next);

        LoginScreens.loggedIn(auth);
        // The new account's id is assigned by the backend, so it is read from the helper instead
        // of being fixed in the test.
        int id = LoginUserInfoHelper.getInstance().getUserId();
        assertEquals("13700000002", LoginRoutes.user(id).get("mobile").getAsString());
        assertEquals("WeiXin_wx-openid-new", LoginRoutes.user(id).getAsJsonArray("thirdKeys").get(0).getAsString());
        assertTrue(LoginRoutes.user(id).get("picUrl").getAsString().startsWith("/r/headpic/"));
    }
}
