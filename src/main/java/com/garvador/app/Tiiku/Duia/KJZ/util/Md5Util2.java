/*
 * Computes MD5 digests of strings or byte arrays and returns them as hex text built by ByteUtil,
 * wrapping any failure in a RuntimeException.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Util2 {

    /**
     * md5
     */
    public static String md5(String text) {
        // Null, empty or whitespace-only text yields null; other text is hashed untrimmed, so " a
        // " and "a" give different digests.
        if (null == text || text.trim().length() < 1) {
            return null;
        }

        try {
            return md5Bytes(text.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * md5Bytes
     */
    public static String md5Bytes(byte[] text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text);
            byte[] bts = md.digest();
            return ByteUtil.toHexString(bts);
        }
        catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
