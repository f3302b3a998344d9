/*
 * Turns a string into a 32-character lowercase hex MD5 digest. The HTTP image getter and the image
 * click handler use it to name cached image files, so the same URL always maps to the same file
 * name.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import java.security.MessageDigest;

public class Common {
    public static String md5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            // An MD5 digest is always 16 bytes, so this bound equals j. Each byte fills two chars
            // of the 32-char array.
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, but the mask keeps only the high nibble; for
                // example, byte 0xF3 yields 'f' here and '3' on the next line.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {}
        return result;
    }
}
