/*
 * Hashes text with SHA-1 and writes the 20-byte digest as 40 lower-case hex characters.
 */
package com.brinozo.android.util;

import java.security.MessageDigest;

public class StrHelper {

    /**
     * Lower-case hex SHA-1 of the UTF-8 text.
     */
    public static String getStringSHA(String s) {
        try {
            // Any failure here, a null s included, comes out as an IllegalStateException.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0..255, so -1 prints "ff" and 10
                // prints "0a", always two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
