/*
 * Holds process-wide static values. appPackageName is read when the class first loads, so
 * SSXApplicationLike.ssxApplication must already be set by then.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

public class AppConstants {

    public static int modeLocal = 1;
    public static int modeRemote = 2;

    public static final String appPackageName = SSXApplicationLike.ssxApplication.getPackageName();
    public static String cachedText = "";

}
