package com.example.welcome_banner;

import android.content.Context;

/**
 * Stand-in for the welcome-banner ad module, an ad service that is not rebuilt: it never has a
 * banner to show, so the welcome screen goes straight on.
 */
public class WelcomeBannerHelper {

    public static boolean hasBanner(Context context) {
        return false;
    }
}
