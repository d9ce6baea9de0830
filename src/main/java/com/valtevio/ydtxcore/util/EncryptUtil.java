package com.valtevio.ydtxcore.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests of the core library.
 */
public class EncryptUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 text ("" if the digest is missing).
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
