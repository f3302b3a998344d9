/*
 * Reports connectivity from the active network of the application held by ApplicationHolder.
 */
package com.evdanix.living_sdk.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.living_sdk.util.ApplicationHolder;

public class NetworkUtils {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 判断当前是否有网络连接
     * @return 是否已连接
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        // No active network gives null and so false; a network that exists but is not connected
        // also gives false.
        return info != null && info.isConnected();
    }
}
