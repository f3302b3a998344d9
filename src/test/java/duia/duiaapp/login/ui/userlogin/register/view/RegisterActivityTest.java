/*
 * Robolectric test of registering through RegisterActivity, reached from LoginActivity's register
 * link. Its ViewPager moves through four pages: the phone with the agreement ticked, the SMS code,
 * a password, and a nickname. Each step waits for the pager to move on, because each move follows
 * a server answer. The test also checks password length at both bounds and a taken nickname being
 * answered with a free suggestion. It ends logged in as the new user, whose server record has no
 * VIP entries.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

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
import static org.junit.Assert.assertFalse;

import duia.duiaapp.login.core.model.UserInfoEntity;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @Test
    public void registersWithPhoneCodeCheckedPasswordAndAFreeNick() throws Exception {
        LoginActivity login = LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.tv_pwlogin_phoneregister);
        RegisterActivity register = LoginScreens.follow(RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        ViewPager pages = root.findViewById(R.id.viewpager_register);

        ((CheckBox) root.findViewById(R.id.cb_login_agreement)).setChecked(true);
        type(root, R.id.act_register_inputphone, "13700000003");
        click(root, R.id.tv_register_vcodeobtain);
        // Page 1 appears only after the code's send is answered.
        Wait.until(() -> pages.getCurrentItem() == 1);
        type(root, R.id.act_vcodelogin_inputvcode, LoginRoutes.lastCode("13700000003"));
        // Typing the recorded code moves to page 2 with no button press.
        Wait.until(() -> pages.getCurrentItem() == 2);

        type(root, R.id.act_registersetpw_inputpw, "12345");
        // A 5-character password leaves the next button unclickable.
        assertFalse(root.findViewById(R.id.tv_registersetpw_next).isClickable());
        // A 21-character password makes the button clickable, but pressing it shows the 6-20 toast
        // and stays on page 2, so the upper bound is checked only on press.
        type(root, R.id.act_registersetpw_inputpw, "123456789012345678901");
        click(root, R.id.tv_registersetpw_next);
        LoginScreens.waitForToast("请输入6-20位密码，不能有空格");
        assertEquals(2, pages.getCurrentItem());
        // "kaoshi2019", 10 characters with no space, is accepted and page 3 follows.
        type(root, R.id.act_registersetpw_inputpw, "kaoshi2019");
        LoginScreens.clickAgain(root, R.id.tv_registersetpw_next);
        Wait.until(() -> pages.getCurrentItem() == 3);

        type(root, R.id.act_registersetnick_inputnick, "会计小王");
        // The server already has this nickname, so pressing finish does not register. It shows a
        // suggestion in tv_login_repetition_hint1 that starts with the typed nickname.
        click(root, R.id.tv_registersetnick_finish);
        View suggestion = root.findViewById(R.id.tv_login_repetition_hint1);
        Wait.until(() -> suggestion.getVisibility() == View.VISIBLE);
        String nick = ((android.widget.TextView) suggestion).getText().toString();
        assertTrue(nick.startsWith("会计小王"));
        // Tapping the suggestion takes it as the nickname, and finish is pressed again to register
        // with it.
        click(root, R.id.tv_login_repetition_hint1);
        LoginScreens.clickAgain(root, R.id.tv_registersetnick_finish);

        LoginScreens.loggedIn(register);
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        assertEquals(nick, user.getUsername());
        assertEquals("13700000003", user.getMobile());
        // The new account's server record has an empty vipSkus array, and the app reports no VIP.
        assertEquals(0, LoginRoutes.user(user.getId()).getAsJsonArray("vipSkus").size());
        assertFalse(LoginUserInfoHelper.getInstance().isVIP());
    }
}
