package com.tencent.mm.opensdk.utils;

import java.security.MessageDigest;

/**
 * Digests.
 */
public final class MD5 {
    private MD5() {
    }

    /**
     * The MD5 of the bytes as lower-case hex, or null when no digest can be made.
     */
    public static String hexDigest(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                hex.append(Character.forDigit((value >> 4) & 0xf, 16)).append(Character.forDigit(value & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
