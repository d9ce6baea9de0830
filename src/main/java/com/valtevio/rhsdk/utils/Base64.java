package com.valtevio.rhsdk.utils;

/**
 * Base64 text of keys, signatures and ciphertext (line breaks are accepted when decoding).
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
