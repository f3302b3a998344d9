/*
 * Application that registers itself in two statics and then starts the modules in a fixed order.
 * Request signing, image loading and log upload come first. Then come the question bank, login
 * (with a logout hook that also logs out the other modules), NPS, live classes and the class
 * module with this app's callback. Last come the push router and a local receiver for tapped
 * notices. logout clears the login module's stored user straight away.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.living_sdk.config.LivingConfig;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.log.LogUploader;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.nps_sdk.config.NpsConfig;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.ssx.app_ssx.AppRouter;
import com.evdanix.ssx.app_ssx.receiver.NoticeReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvador.app.Tiiku.Duia.KJZ.util.FrescoConfig;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;

import duia.duiaapp.login.core.helper.LoginSettingHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * The app's Application. It keeps itself in the statics that the modules read (before anything
 * else runs, since AppConstants reads the package name from it when first loaded), then starts the
 * modules.
 */
public class SSXApplicationLike extends Application {

    public static Application ssxApplication;
    public static SSXApplicationLike ssxApplicationLike;

    @Override
    public void onCreate() {
        super.onCreate();
        ssxApplication = this;
        ssxApplicationLike = this;
        // Every request is signed with the app type 17 and this device's token.
        SignatureUtils.init(this, 17);
        // Fresco must be initialized before any view loads an image through it, so this runs
        // before any module that shows images.
        Fresco.initialize(this, FrescoConfig.getPipeline(this));
        // Feedback uploads the logs, prefs and databases from this folder on external storage.
        LogUploader.getInstance().init(this, "tiku_kjz/log", "kjz-android");
        // The question bank's database, day/night mode and server time; 3 is its release environment.
        QBankHelper.init(this, 3);
        // Login: app type 17, release servers; after login or logout without a target page it
        // opens the main screen by this scheme.
        LoginSettingHelper.getInstance().initLogin(this, 17, "release",
                getPackageName() + "://" + getPackageName() + ".main", 17);
        // A user the login module logs out (the account taken by another device) leaves every
        // module too.
        LoginUserInfoManage.getInstance().LoginOutOnclickSuccess(new LoginUserInfoManage.LoginOutOnClick() {
            @Override
            public void outSuccess() {
                // Runs when the login module ends the session itself, so this app's own logout
                // steps follow it.
                UserHelper.onLogout();
            }
        });
        // NPS on the production servers. A score whose submit failed is sent again for the
        // logged-in user.
        NpsConfig.getInstance().setEnvironment(this, 0, LoginUserInfoHelper.getInstance().getUserId());
        // The live classes (live rooms, their chat and expressions) on the production servers.
        LivingConfig.init(this, new LivingConfig.Builder().setEnvironment("release").build());
        // Classes: the host answers sku, user and VIP questions from this app's state.
        AiClassFrameHelper.getInstance().init(new AiClassHomeCallBackImpl(this));
        // The router that push messages open the other version's screens through.
        AppRouter.init(this);
        // A notice tapped in the notice lists (a local broadcast) opens through that router.
        LocalBroadcastManager.getInstance(this).registerReceiver(new NoticeReceiver(), new IntentFilter(NoticeHelper.getInstance().getNoticeAction()));
    }

    /**
     * Logs the user out of the login module: the server is told (its answer comes later) and the
     * stored user is cleared now, so the modules set up after this read no user.
     */
    public void logout() {
        LoginUserInfoManage.getInstance().loginOut();
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }
}
