package mall.com.ua.thefrenchboulevard.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Coding {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * One-way coding of a password: its MD5 digest (UTF-8 bytes) as 32 lowercase hex digits.
     * Registration sends this value and login sends it again for the server to compare.
     */
    public static String encryptPassword(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder result = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                result.append(HEX_DIGITS[(b >> 4) & 0x0f]);
                result.append(HEX_DIGITS[b & 0x0f]);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
