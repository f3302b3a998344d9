package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.app.Application;

/**
 * The app's Application: it keeps itself in the statics that the modules read, then starts the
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
    }
}
