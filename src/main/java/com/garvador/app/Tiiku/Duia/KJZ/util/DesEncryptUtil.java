/*
 * Encrypts text with DES, Base64-encodes the cipher bytes and then URL-encodes that string so it
 * can be placed in a query string. Any failure is rethrown as a RuntimeException.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 安全工具类
 *
 */
public class DesEncryptUtil {

    /**
     * 加密指定的文本
     *
     * @param source
     *            需要进行加密的原文
     * @param key
     *            密钥,密钥长度必须大于等于8个字节
     * @return 加密后的信息
     */
    public static  String encrypt(String source, String key) {
        try {
            SecureRandom random = new SecureRandom();
            // DESKeySpec takes the first 8 bytes of the UTF-8 key. A shorter key throws, which
            // surfaces as the RuntimeException below.
            DESKeySpec desKey = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKey);
            Cipher cipher = Cipher.getInstance("DES");// 使用DES加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
            // Base64.DEFAULT adds line breaks. URLEncoder escapes those as %0A, along with +, /
            // and =.
            return URLEncoder.encode(Base64.encodeToString(cipher.doFinal(source.getBytes()), Base64.DEFAULT),"UTF-8");
        } catch (Exception e) {
            throw new RuntimeException("加密错误，错误信息：", e);
        }
    }
}
