/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * apiKey directly as the key and Base64 text for the ciphertext. Both methods catch every
 * exception, print it and return a fixed fallback string instead of throwing.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * Shared by encrypt and decrypt, so both sides use the same mode and padding.
     */
    private static String transformation = "AES/ECB/PKCS5Padding";

    public AESUtils() {
    }

    public static String encrypt(String data, String apiKey) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transformation);
            // The key length is the UTF-8 byte length of apiKey and must be a valid AES size such
            // as 16 bytes; other lengths fail in init and fall through to the fallback.
            byte[] raw = apiKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, decrypt_string.decrypt(new int[]{62057,40,44,58}));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // Padding rounds up to 16-byte blocks: a 5-byte input gives 16 ciphertext bytes and 24
            // Base64 characters, while exactly 16 bytes gives 32.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{55786});
    }

    public static String decrypt(String encrypted, String apiKey) {
        byte[] raw;
        try {
            raw = apiKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, decrypt_string.decrypt(new int[]{28972,109,105,127}));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // A wrong key or damaged input usually fails here with a padding error, which is
            // caught.
            byte[] original = cipher.doFinal(Base64.decode(encrypted));
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{10251});
    }
}
