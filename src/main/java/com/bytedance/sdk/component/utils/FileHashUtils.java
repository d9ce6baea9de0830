package com.bytedance.sdk.component.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hashes that name cached files after their source. */
public final class FileHashUtils {
    private FileHashUtils() {
    }

    /** Same as toHash. */
    public static String hash(String text) {
        return toHash(text);
    }

    /** The MD5 of the text as 32 lower-case hex digits; null for empty text. */
    public static String toHash(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
