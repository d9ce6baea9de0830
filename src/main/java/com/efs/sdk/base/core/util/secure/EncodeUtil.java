package com.efs.sdk.base.core.util.secure;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Base64, MD5 and URL encoding of the request signature.
 */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String base64EncodeToStr(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String base64DecodeToStr(byte[] bytes) {
        try {
            return new String(Base64.decode(bytes, Base64.NO_WRAP), "UTF-8");
        } catch (Throwable e) {
            return "";
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Throwable e) {
            return text;
        }
    }
}
