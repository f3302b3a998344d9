/*
 * Writes response bodies to one file per key under the cache directory. put hashes the key from
 * newKey to MD5, so a key of any length maps to a fixed 32-character file name.
 */
package duia.duiaapp.login.core.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import duia.duiaapp.login.core.helper.ApplicationsHelper;

/**
 * 接口返回的缓存：以请求地址加表单参数为键，每个键一个文件，存在应用缓存目录的 login_http 下。
 */
public class HttpCacheHelper {

    public static String newKey(String url, String params) {
        // A null params gives the bare url, and "a=1" gives url?a=1; an empty string gives url
        // followed by "?", which is a different key.
        return params == null ? url : url + "?" + params;
    }

    public static void put(String key, String content) throws IOException {
        File dir = new File(ApplicationsHelper.context().getCacheDir(), "login_http");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file for the same key is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, md5(key)))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x restores leading zeros that BigInteger drops, so every name has 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
