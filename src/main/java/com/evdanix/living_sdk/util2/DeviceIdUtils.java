/*
 * Produces a device identifier string, preferring the upper-case, colon-free Wi-Fi MAC address and
 * falling back to the telephony device ID. Reading the MAC may switch Wi-Fi on and poll for the
 * address, after which Wi-Fi is switched back off only if this code turned it on.
 */
package com.evdanix.living_sdk.util2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
* 获取device_id
*/

public class DeviceIdUtils {

    /**
     * True only when the SDK level string parses to exactly 23; an unparsable value leaves 0 and
     * gives false.
     */
    private static boolean isMarshmallow(){
    int currentApiVersion = 0;
    try{
        currentApiVersion = Integer.valueOf(Build.VERSION.SDK);
    }catch(NumberFormatException e){

    }
    return currentApiVersion==23;
}

    public static String getDeviceId2(Context context) {
        String device_id = getWifiMacAddress(context, 3);

        // On API 23 the telephony device ID replaces the MAC result outright, even a non-empty
        // one.
        if(isMarshmallow())
            device_id = ((TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        if (device_id == null || TextUtils.isEmpty(device_id)) {
            device_id =((TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return device_id;
    }

    private static String getWifiMacAddress(Context context, int times) {
        WifiManager wifiMgr = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String macAddress = readMacAddress(wifiMgr);
        // Only an empty string triggers enabling Wi-Fi; a null read, returned when there is no
        // connection info or MAC, skips this branch and is returned as is.
        if ("".equals(macAddress)) {// 如果macAddress为空则开启wifi
            boolean enable = enableWifi(wifiMgr);// 开启Wifi
            // The first read happens immediately and each later one after a 100 ms pause, so times
            // 3 sleeps at most about 200 ms in total.
            for (int i = 0; i < times; i++) {
                if (i != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                macAddress = readMacAddress(wifiMgr);
                if (!"".equals(macAddress)) {
                    break;
                }
            }
            if (enable) {// 如果之前wifi关闭则关闭wifi
                disableWifi(wifiMgr);
            }
            return macAddress;
        } else {// 已开启wifi
            return macAddress;
        }
    }


    /**
     * Returns true only when this call itself asked Wi-Fi to turn on, which tells the caller to
     * turn it off again afterwards.
     */
    private static boolean enableWifi(WifiManager wifiMgr) {
        int wifiState = wifiMgr.getWifiState();
        if ((wifiState == WifiManager.WIFI_STATE_ENABLING)
                || (wifiState == WifiManager.WIFI_STATE_ENABLED)) {// wifi已开启则直接返回
            return false;
        } else {// 开启wifi
            wifiMgr.setWifiEnabled(true);
            return true;
        }
    }

    private static void disableWifi(WifiManager wifiMgr) {
        wifiMgr.setWifiEnabled(false);
    }

    /**
     * Returns the Wi-Fi MAC address without colons, in upper case.
     * @param wifiMgr WifiManager
     * @return mac address or null
     */
    private static String readMacAddress(WifiManager wifiMgr) {
        WifiInfo info = wifiMgr.getConnectionInfo();
        if (info != null && info.getMacAddress() != null) {
            String macStr = info.getMacAddress().replaceAll(":", "");
            return macStr.trim().toUpperCase();
        }
        return null;
    }


}
