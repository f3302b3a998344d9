package duia.duiaapp.login.ui.userlogin.login.atlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginUserInfoManageTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @After
    public void close() {
        LoginScreens.closeAll();
    }

    @Test
    public void refreshesVipThenLogsOutThroughTheApplication() throws Exception {
        LoginScreens.logIn("13800000010", "logout10");
        assertFalse(LoginUserInfoHelper.getInstance().isVipSku(5));
        LoginRoutes.makeVip(1010, 5);
        UpdateUserState.getUpdateUserState();
        Wait.until(() -> LoginUserInfoHelper.getInstance().isVipSku(5));
        assertTrue(LoginUserInfoHelper.getInstance().isVIP());
        assertEquals(51010, LoginUserInfoHelper.getInstance().getStudentId());

        ((SSXApplicationLike) RuntimeEnvironment.getApplication()).logout();
        Wait.until(() -> !LoginUserInfoHelper.getInstance().isLogin());
        assertEquals(0, PublicLoginInitDataUtils.getUserInfo(RuntimeEnvironment.getApplication()).getId());
        assertFalse(LoginRoutes.user(1010).has("deviceToken"));
    }

    @Test
    public void theKeepAliveLogsOutWhenTheAccountMovedToAnotherDevice() throws Exception {
        LoginScreens.logIn("13800000011", "single11");
        int checks = BackendServer.start().received().size();
        LoginUserInfoManage.getInstance().singleKeepStatus(false);
        Wait.until(() -> BackendServer.start().received().size() > checks);
        LoginScreens.idle();
        assertTrue(LoginUserInfoHelper.getInstance().isLogin());

        // The account logs in on another phone after verifying its code there.
        RestClassApi api = ServiceGenerator.getService(RestClassApi.class);
        assertEquals(-4, api.passWordLogin("13800000011", "single11", 17, "another-phone", 17).blockingFirst().getState());
        api.obtainVerifyCode("13800000011", 1, 3).blockingFirst();
        assertEquals(0, api.changeLogin("13800000011", LoginRoutes.lastCode("13800000011"), 17, "another-phone").blockingFirst().getState());

        LoginUserInfoManage.getInstance().singleKeepStatus(false);
        Wait.until(() -> !LoginUserInfoHelper.getInstance().isLogin());
        LoginScreens.nextStarted(HomeActivity_.class);
    }
}
