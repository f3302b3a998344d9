package com.growingio.android.sdk.agent;

import android.widget.Toast;

/**
 * Stand-in for the GrowingIO analytics agent, whose calls the build tool wove into the code: no
 * tracking, a woven show call still shows.
 */
public class VdsAgent {

    public static void showToast(Toast toast) {
        toast.show();
    }
}
