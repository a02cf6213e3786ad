/*
 * Computes MD5 digests as 32 lowercase hex characters. encrypt fixes the charset to UTF-8, while
 * MD5Encode lets the caller choose one.
 */
package com.velnono.intelligencenewmedia.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 32 位小写 MD5；charsetName 为空时用默认编码
     */
    public static String MD5Encode(String origin, String charsetName) {
        // A null or empty name falls back to the platform default charset; an unknown name makes
        // Charset.forName throw.
        Charset charset = charsetName == null || charsetName.isEmpty() ? Charset.defaultCharset() : Charset.forName(charsetName);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, and %02x keeps leading zeros, so -1
                // becomes "ff" and 5 becomes "05". This keeps the output at exactly 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is rethrown as an unchecked
            // exception instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String origin) {
        return MD5Encode(origin, "UTF-8");
    }
}
