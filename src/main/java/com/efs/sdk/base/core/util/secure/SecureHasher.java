package com.efs.sdk.base.core.util.secure;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of a text with the app secret, for the request signature.
 */
public final class SecureHasher {
    private SecureHasher() {
    }

    public static byte[] hmac(String text, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(secret).getBytes("UTF-8"), "HmacSHA1"));
            return mac.doFinal(text.getBytes("UTF-8"));
        } catch (Throwable e) {
            return new byte[0];
        }
    }
}
