/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters; DiskCache
 * uses it to name its files.
 */
package com.evdanix.qbankbase.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，用于旧数据上传的校验值。
 */
public class MD5 {

    /** UTF-8 文本的 MD5，32 位小写十六进制。 */
    public static String getMD5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff", and %02x
                // pads 0x0a to "0a", keeping the length at 32.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this is unchecked instead
            // of passed on to callers.
            throw new IllegalStateException(e);
        }
    }
}
