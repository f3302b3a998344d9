/*
 * Walks the device's network interfaces for the one named wlan0 and returns its hardware address
 * as hex. It returns an empty string when no such interface exists or reading fails.
 */
package com.evdanix.signature;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The wlan0 MAC address (upper case, no colons), read from the network interfaces: from Android 6
 * on, WifiInfo no longer gives it.
 */
public class MacUtils {

    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Any other interface, and a wlan0 without a readable hardware address, is
                // skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits, e.g. 0x0a prints "0A", so a
                    // six-byte address yields twelve characters.
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
