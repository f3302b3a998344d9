/*
 * Follows a user through logging in, coming back to the main screen and logging out, and checks
 * that the video, live, question bank and forum modules all end with user id 0. The backend starts
 * once for the whole class, and LoginScreens closes every opened screen after each test.
 * comeBackToTheMainScreen fills the main list, selects sku 7 and opens HomeActivity_; the tests
 * then wait for the user state that it refreshes. LoginStateListener captures the last login event
 * posted on EventBus. The keep-alive test runs the single-login check synchronously before another
 * device takes over the account.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evdanix.duiba.kjb_lib.navigation.KjbNavigation;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.zhibo.live.LiveManager;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LogintoPersonBean;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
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

    /** The login state that the shell last announced. */
    public static class LoginStateListener {
        /**
         * A Boolean rather than a boolean, so null means no event has arrived yet.
         */
        Boolean islogin;

        @Subscribe
        public void onLoginState(LogintoPersonBean event) {
            islogin = event.isIslogin();
        }
    }

    /** No module keeps a user: video, live, question bank and forum. */
    private static void noUserInAnyModule(Application app) {
        assertEquals(0, UserVideoInfoDao.getInstance().getUserVideoInfo(app).getUserId());
        assertEquals(0, LiveManager.getUserId(app));
        assertEquals(0, UserManager.getUserId());
        assertEquals(0, KjbNavigation.getInitInfo(app).getUserId());
    }

    /** The main screen of the saved exam type, as a user comes back to it. */
    private static void comeBackToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // execute fetches the main page synchronously, so the cache is ready when HomeActivity_
        // starts.
        CacheStore.saveMainList(app, KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo());
        ConfigPrefs.saveInt(app, "ssx_sku", 7);
        LoginScreens.open(HomeActivity_.class, new Intent(app, HomeActivity_.class));
    }

    @Test
    public void comingBackHandsTheRefreshedVipToTheModulesAndLoggingOutLeavesEveryModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginScreens.logIn("13800000010", "logout10");
        assertFalse(UserVideoInfoDao.getInstance().getUserVideoInfo(app).isVipUser());
        // Grants membership on the backend for 1010 and sku 7, the sku that
        // comeBackToTheMainScreen selects; the local state changes only once the main screen has
        // refreshed it.
        LoginRoutes.makeVip(1010, 7);
        comeBackToTheMainScreen();
        Wait.until(() -> UserVideoInfoDao.getInstance().getUserVideoInfo(app).isVipUser());
        assertTrue(LoginUserInfoHelper.getInstance().isVIP());
        assertEquals(51010, LoginUserInfoHelper.getInstance().getStudentId());

        // 设置 → 退出
        SettingActivity setting = LoginScreens.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        LoginStateListener listener = new LoginStateListener();
        // The listener is registered only around the click and removed in finally, so a failing
        // click can't leave it on the default bus.
        EventBus.getDefault().register(listener);
        try {
            setting.findViewById(R.id.tv_setting_logout).performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        // Compares the Boolean itself, so a missing event (null) fails as a mismatch rather than
        // as an unboxing error.
        assertEquals(false, listener.islogin);
        noUserInAnyModule(app);
        // The backend loses the device token asynchronously after logout, hence the wait.
        Wait.until(() -> !LoginRoutes.user(1010).has("deviceToken"));
        assertEquals(0, PublicLoginInitDataUtils.getUserInfo(app).getId());
    }

    @Test
    public void theKeepAliveLogsOutWhenTheAccountMovedToAnotherDevice() throws Exception {
        LoginScreens.logIn("13800000011", "single11");
        // The keep-alive's own request is answered on this thread, before the other phone logs in.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            LoginUserInfoManage.getInstance().singleKeepStatus(false);
        } finally {
            // Cleared in finally so that later Rx work goes back to the normal io scheduler even
            // if the call throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        LoginScreens.idle();
        // The account is still on this device at this point, so the check keeps the user logged
        // in.
        assertTrue(LoginUserInfoHelper.getInstance().isLogin());

        // The account logs in on another phone after verifying its code there.
        RestClassApi api = ServiceGenerator.getService(RestClassApi.class);
        // The password login from the other device is refused with -4; after fetching a code,
        // changeLogin takes the account over with state 0.
        assertEquals(-4, api.passWordLogin("13800000011", "single11", 17, "another-phone", 17).blockingFirst().getState());
        api.obtainVerifyCode("13800000011", 1, 3).blockingFirst();
        assertEquals(0, api.changeLogin("13800000011", LoginRoutes.lastCode("13800000011"), 17, "another-phone").blockingFirst().getState());

        // Coming back to the main screen logs the user out of every module.
        comeBackToTheMainScreen();
        Wait.until(() -> !LoginUserInfoHelper.getInstance().isLogin());
        // Expects HomeActivity_ to be the next screen started after the forced logout.
        LoginScreens.nextStarted(HomeActivity_.class);
        noUserInAnyModule(RuntimeEnvironment.getApplication());
    }
}
