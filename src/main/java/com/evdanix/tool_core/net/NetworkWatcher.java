/*
 * Tracks whether the device is offline, on Wi-Fi or on mobile data. The first getInstance builds
 * the single instance, reads the state once and registers a receiver for connectivity broadcasts.
 * That receiver rereads the state on each change, so netType stays current from then on.
 */
package com.evdanix.tool_core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContext;

/**
 * Keeps the current network type in netType, updated on every connectivity broadcast from the
 * first getInstance on.
 */
public class NetworkWatcher {

    public enum NetType {
        NONE, MOBILE, WIFI
    }

    private static NetworkWatcher instance;

    /**
     * Volatile because the receiver writes it on the broadcast thread while callers may read it
     * from any thread.
     */
    public volatile NetType netType;

    private NetworkWatcher(Context context) {
        netType = readNetType(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                netType = readNetType(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Synchronized so two concurrent first calls cannot build two instances and register two
     * receivers.
     */
    public static synchronized NetworkWatcher getInstance() {
        if (instance == null) {
            instance = new NetworkWatcher(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Any connected network that is not Wi-Fi counts as MOBILE. No manager, no active network, or
     * a network not yet connected gives NONE.
     */
    private static NetType readNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
