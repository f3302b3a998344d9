package com.garvador.app.Tiiku.Duia.KJZ.application;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric runs it (it picks this class by its name): on the JVM there is no native
 * library folder for Fresco's SoLoader, so it loads through the JVM instead.
 */
public class TestSSXApplicationLike extends SSXApplicationLike {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
