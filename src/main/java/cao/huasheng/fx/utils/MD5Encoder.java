/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as 32 lowercase hex
 * characters.
 */
package cao.huasheng.fx.utils;

import java.security.MessageDigest;

public class MD5Encoder {

    //返回小写的十六进制MD5
    public static String encode(String string) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff stops negative bytes from sign-extending, and %02x keeps the
            // leading zero, so byte 0x0a becomes "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
