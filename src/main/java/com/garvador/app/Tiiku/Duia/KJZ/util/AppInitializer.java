/*
 * Derives a device identifier and stores it. init reads getDeviceId and saves the result under
 * "deviceId". getDeviceId starts from the Wi-Fi MAC address with colons stripped and letters
 * upper-cased. It replaces that with the telephony device id on API 23, or when the MAC value is
 * null or empty. getMacAddress may switch Wi-Fi on, poll and switch it back off, so a call can
 * block for a few hundred milliseconds.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获取设备唯一标识
 */
public class AppInitializer {

    /**
     * 启动时取一次设备唯一标识，存入配置（"deviceId"）。取 MAC 地址时可能要打开 Wi-Fi 并等待，须在后台线程调用。
     */
    public static void init(Context context) {
        ConfigPrefs.saveString(context, "deviceId", getDeviceId(context));
    }

    /**
     * 当前版本是否<span style="color:red;">Android6.0.*</span>，在适配中注意
     *
     * @return 是否6.0
     */
    private static boolean isSdk23() {
        // Starts at 0, so a non-numeric SDK string counts as not 23.
        int VERSION_SDK_INT = 0;
        try {
            VERSION_SDK_INT = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }

        if (VERSION_SDK_INT == 23)
            return true;
        else
            return false;
    }

    /**
     * 返回设备的唯一标识ID，优先使用MAC地址，6.0及MAC地址为空时使用IMEI
     *
     * @return 设备的唯一标识ID
     */
    public static String getDeviceId(Context context) {
        // The argument 3 caps the attempts. With 100 ms between attempts after the first, that is
        // at most two sleeps, about 200 ms.
        String id = getMacAddress(context, 3);
        try {
            // On API 23 the MAC is dropped outright and the telephony id is used instead.
            if (isSdk23()) {
                id = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            // On other versions this covers the case where no MAC came back. On API 23 it repeats
            // the lookup if the first one also gave null or empty.
            if (id == null || TextUtils.isEmpty(id)) {
                id = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取设备的MAC地址
     */
    private static String getMacAddress(Context context, int times) {
        String strMacAddr;

        // 如果默认获取一次没获取到，则开启wifi再获取，最多尝试times次，每100ms检测一次
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        strMacAddr = readMacAddress(wifiMan);

        // Records whether this call turned Wi-Fi on. Only that case is undone at the end, so Wi-Fi
        // the user had on is left alone.
        boolean enable = false;
        if ("".equals(strMacAddr)) {
            // 判断wifi是否开启
            enable = enableWifiIfNeeded(wifiMan);
            // 没获取就再来，最多times次
            for (int i = 0; i < times; i++) {
                // There is no pause before the first attempt. For example, times 3 gives reads at
                // about 0, 100 and 200 ms.
                if (i != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                strMacAddr = readMacAddress(wifiMan);
                if (!"".equals(strMacAddr))
                    break;
            }
            if (enable) {
                disableWifi(wifiMan);
            }
        }
        return strMacAddr;
    }

    /**
     * 判断 Wi-Fi 是否开启，没有开启则开启，用于获取 MAC 地址
     */
    private static boolean enableWifiIfNeeded(WifiManager wifiMan) {
        int state = wifiMan.getWifiState();
        // ENABLING counts as already on, so Wi-Fi that is starting up is neither toggled here nor
        // disabled later.
        boolean needEnableWifi = state != WifiManager.WIFI_STATE_ENABLED
                && state != WifiManager.WIFI_STATE_ENABLING;
        if (needEnableWifi) {
            wifiMan.setWifiEnabled(true);
        }
        return needEnableWifi;
    }

    private static void disableWifi(WifiManager wifiMan) {
        wifiMan.setWifiEnabled(false);
    }

    /**
     * 获取wifi的mac地址
     */
    private static String readMacAddress(WifiManager wifiMan) {
        WifiInfo info = wifiMan.getConnectionInfo();
        // 修复空指针
        if (info != null && info.getMacAddress() != null) {
            // Normalises "aa:bb:cc:dd:ee:ff" to "AABBCCDDEEFF".
            return info.getMacAddress().replaceAll(":", "").trim().toUpperCase();// 字母大写
        } else {
            return null;
        }
    }

}
