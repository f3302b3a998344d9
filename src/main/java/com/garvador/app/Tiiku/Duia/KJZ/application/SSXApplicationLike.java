package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.app.Application;

import com.evdanix.living_sdk.config.LivingConfig;
import com.evdanix.log.LogUploader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.nps_sdk.config.NpsConfig;
import com.evdanix.signature.SignatureUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.FrescoConfig;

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
        Fresco.initialize(this, FrescoConfig.getPipeline(this));
        // Feedback uploads the logs, prefs and databases from this folder on external storage.
        LogUploader.getInstance().init(this, "tiku_kjz/log", "kjz-android");
        // The question bank's database, day/night mode and server time; 3 is its release environment.
        QBankHelper.init(this, 3);
        // NPS on the production servers. A score whose submit failed is sent again for a logged-in
        // user; the user id comes from the login module, not in the build yet (0: nobody).
        NpsConfig.getInstance().setEnvironment(this, 0, 0);
        // The live classes (live rooms, their chat and expressions) on the production servers.
        LivingConfig.init(this, new LivingConfig.Builder().setEnvironment("release").build());
    }
}
