package com.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device-id library: a random UUID made once and kept in the app's preferences.
 */
public class DeviceUuidFactory {

    private final Context context;

    public DeviceUuidFactory(Context context) {
        this.context = context;
    }

    public String getDeviceUuid() {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
