/*
 * Robolectric tests of LoginActivity's password page and SMS-code page, driven by view id through
 * LoginScreens.type and click and checked against BackendServer and LoginRoutes. The screen is
 * opened with openByScheme("login", bundle), and the bundle's "task" or "uri" key decides what
 * follows a login: which activity is started and with what data. The tests also cover an unknown
 * phone going on to RegisterActivity, and the student and VIP details saved for a VIP account.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static duia.duiaapp.login.LoginScreens.click;
import static duia.duiaapp.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @Test
    public void logsInWithAccountAndPasswordAfterAWrongPassword() throws Exception {
        Bundle scheme = new Bundle();
        // With "task" set to "finish", the screen finishes after login and HomeActivity_ is
        // started with the package's ".main" uri, as the last assertion checks.
        scheme.putString("task", "finish");
        LoginActivity login = LoginScreens.openByScheme("login", scheme, LoginActivity.class);
        View root = login.getWindow().getDecorView();

        type(root, R.id.act_pwlogin_inputacount, "13800000001");
        type(root, R.id.act_pwlogin_inputpw, "wrong-password");
        // The login button is already clickable once both fields hold text, even with a wrong
        // password. The server refuses the password, and the "密码错误" toast is waited for.
        assertTrue(root.findViewById(R.id.tv_login_pwlogin_login).isClickable());
        click(root, R.id.tv_login_pwlogin_login);
        LoginScreens.waitForToast("密码错误");

        type(root, R.id.act_pwlogin_inputpw, "kjz123456");
        LoginScreens.clickAgain(root, R.id.tv_login_pwlogin_login);
        Application app = RuntimeEnvironment.getApplication();
        // Both conditions are polled together, because the login and the finish happen only after
        // the server answers.
        Wait.until(() -> LoginUserInfoHelper.getInstance().isLogin() && login.isFinishing());
        assertEquals("会计小王", PublicLoginInitDataUtils.getUserInfo(app).getUsername());
        assertEquals(app.getPackageName() + ".loginSuccess", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(app.getPackageName() + "://" + app.getPackageName() + ".main",
                LoginScreens.nextStarted(HomeActivity_.class).getDataString());
    }

    /** The code-login page of the login screen, the agreement accepted. */
    private static View codePage(LoginActivity login, String phone) {
        View root = login.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.viewpager_login)).setCurrentItem(1);
        LoginScreens.idle();
        ((CheckBox) root.findViewById(R.id.cb_login_agreement)).setChecked(true);
        type(root, R.id.act_vcodelogin_inputphone, phone);
        return root;
    }

    @Test
    public void logsInWithAnSmsCodeResentAsVoiceAfterTheCountdown() throws Exception {
        LoginActivity login = LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        View root = codePage(login, "13800000002");
        click(root, R.id.tv_vcodelogin_vcodeobtain);
        TextView obtain = root.findViewById(R.id.tv_vcodelogin_vcodeobtain);
        // Once the send is answered, the button text turns to "重新获取 (" followed by the countdown,
        // and the button stays unclickable while it counts.
        Wait.until(() -> obtain.getText().toString().startsWith("重新获取 ("));
        assertFalse(obtain.isClickable());
        // Moving the main looper's clock on 60 seconds runs the whole countdown. The text goes
        // back to plain "重新获取" and the button can be pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", obtain.getText().toString());

        LoginScreens.clickAgain(root, R.id.tv_vcodelogin_vcodeobtain);
        // The second press opens LoginSendCodeDialog to choose how to resend, and tv_voicesend
        // picks a voice code.
        LoginSendCodeDialog choice = LoginScreens.dialog(login, LoginSendCodeDialog.class);
        click(choice.getView(), R.id.tv_voicesend);
        LoginScreens.waitForToast("语音验证码已发送，请注意接听电话");
        JsonArray sent = LoginRoutes.sentCodes();
        // The server records every send. The last one, the voice resend, has sendType 2.
        assertEquals(2, sent.get(sent.size() - 1).getAsJsonObject().get("sendType").getAsInt());

        // Typing the recorded code is enough to log in; no login button is pressed.
        type(root, R.id.act_vcodelogin_inputvcode, LoginRoutes.lastCode("13800000002"));
        LoginScreens.loggedIn(login);
        assertEquals(1002, LoginUserInfoHelper.getInstance().getUserId());
    }

    @Test
    public void anUnregisteredPhoneGoesOnToRegisterWithItsCode() throws Exception {
        LoginActivity login = LoginScreens.openByScheme("login", new Bundle(), LoginActivity.class);
        View root = codePage(login, "13700000001");
        click(root, R.id.tv_vcodelogin_vcodeobtain);
        // The countdown starts once the app has the send's answer; a code typed before it is refused.
        TextView obtain = root.findViewById(R.id.tv_vcodelogin_vcodeobtain);
        Wait.until(() -> obtain.getText().toString().startsWith("重新获取 ("));
        String code = LoginRoutes.lastCode("13700000001");
        // For a phone the server does not know, typing the code starts RegisterActivity instead of
        // logging in.
        type(root, R.id.act_vcodelogin_inputvcode, code);

        Intent register = LoginScreens.nextStarted(RegisterActivity.class);
        assertEquals("13700000001", register.getStringExtra("phone"));
        assertEquals(code, register.getStringExtra("code"));
        // The jump extra is read with a default of -1, so a missing extra fails the check and
        // cannot match 2.
        assertEquals(2, register.getIntExtra("jump", -1));
    }

    @Test
    public void afterLoginAStudentGetsVipTheRowAndGoesBackToTheSchemesUri() throws Exception {
        // The server's record for user 1008 is made VIP for 5 before the login, so the login's
        // answer already carries it.
        LoginRoutes.makeVip(1008, 5);
        Application app = RuntimeEnvironment.getApplication();
        String uri = app.getPackageName() + "://" + app.getPackageName() + ".main?tab=course";
        Bundle scheme = new Bundle();
        // With "uri" in the scheme, HomeActivity_ gets exactly this uri, including the ?tab=course
        // query, instead of the default ".main" uri.
        scheme.putString("uri", uri);
        LoginActivity login = LoginScreens.openByScheme("login", scheme, LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.act_pwlogin_inputacount, "13800000008");
        type(root, R.id.act_pwlogin_inputpw, "member88");
        click(root, R.id.tv_login_pwlogin_login);
        Wait.until(() -> login.isFinishing());

        assertEquals(uri, LoginScreens.nextStarted(HomeActivity_.class).getDataString());
        assertEquals(app.getPackageName() + ".loginSuccess", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(51008, PublicLoginInitDataUtils.getUserInfo(app).getStudentId());
        assertEquals("会员学员", PublicLoginInitDataUtils.getUserInfo(app).getStudentName());
        assertTrue(LoginUserInfoHelper.getInstance().isVIP());
        // isVipSku is true only for 5, the value made VIP above, and false for 7.
        assertTrue(LoginUserInfoHelper.getInstance().isVipSku(5));
        assertFalse(LoginUserInfoHelper.getInstance().isVipSku(7));
    }
}
