/*
 * Hashes the UTF-8 bytes of text with MD5 and returns 32 lowercase hex digits.
 */
package duia.duiaapp.login.core.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 32 位小写 MD5
 */
public class Md5Util {

    public static String encoder(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads the unsigned BigInteger with leading zeros, so a digest that starts with
            // zero bits still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
