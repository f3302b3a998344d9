package com.garvador.app.Tiiku.Duia.KJZ.util;

/**
 * 字节工具。
 */
public class ByteUtil {

    /** Lower-case hex, two digits a byte. */
    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
