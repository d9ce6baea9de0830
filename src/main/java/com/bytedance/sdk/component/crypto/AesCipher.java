/*
 * Encrypts and decrypts strings with a symmetric cipher whose key and IV are the raw bytes of
 * caller-supplied strings, and whose algorithm, transformation and charset names come from
 * decrypt_string at run time. encrypt returns Base64 ciphertext, while decrypt and decryptLegacy
 * take Base64 input and return the plaintext as a String. Failures inside the try blocks are
 * logged or printed and turned into a null result rather than thrown. decryptLegacy caches its
 * transformation name in a static field, built once by passing a decoded string through xorString,
 * which delegates to xorBytes.
 */
package com.bytedance.sdk.component.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Filled on the first decryptLegacy call and reused on every later call.
     */
    private static String transformation;

    public static String encrypt(String data, String cbcIv, String cbcKey) {

        // The key spec is built outside any try block, so a null cbcKey throws here instead of
        // returning null.
        SecretKeySpec localSecretKey = new SecretKeySpec(cbcKey.getBytes(), decrypt_string.decrypt(new int[]{9335, 54, 50, 36}));
        Cipher localCipher = null;
        try {
            localCipher = Cipher.getInstance(
                    decrypt_string.decrypt(new int[]{24900, 5, 1, 23, 107, 7, 6, 7, 107, 20, 15, 7, 23, 113, 20, 37, 32, 32, 45, 42, 35}));
            localCipher.init(Cipher.ENCRYPT_MODE, localSecretKey, new IvParameterSpec(cbcIv.getBytes()));
        } catch (Throwable e) {
            Logger.e(e.getMessage());
            return null;
        }

        byte[] encryptedBytes = null;
        try {
            // An unsupported charset name or a cipher failure is caught and returns null.
            encryptedBytes = localCipher.doFinal(data.getBytes(decrypt_string.decrypt(new int[]{64306, 71, 70, 84, 31, 10})));
        } catch (Throwable e) {
            Logger.e(e.getMessage());
            return null;
        }
        // Base64.DEFAULT wraps long output with line breaks, and decrypt decodes with the same
        // flag, so the two round-trip.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    /**
     * Reverses encrypt by Base64-decoding, keying from cbcKey's bytes, initialising decrypt mode
     * with cbcIv's bytes, and decoding the result with the platform default charset. Null or empty
     * data returns null at once, and a null key, null IV or bad Base64 is caught and also yields
     * null.
     */
    public static String decrypt(String data, String cbcIv, String cbcKey) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        byte[] dataBytes;
        byte[] keyBytes;
        try {
            dataBytes = Base64.decode(data, Base64.DEFAULT);
            keyBytes = cbcKey.getBytes();
        } catch (Throwable e) {
            Logger.e(e.getMessage());
            return null;
        }
        SecretKeySpec localSecretKey;
        try {
            localSecretKey = new SecretKeySpec(keyBytes, decrypt_string.decrypt(new int[]{59176, 105, 109, 123}));
        } catch (Throwable e) {
            Logger.e(e.getMessage());
            return null;
        }
        try {
            Cipher localCipher = Cipher.getInstance(decrypt_string.decrypt(
                    new int[]{8864, 225, 229, 243, 143, 227, 226, 227, 143, 240, 235, 227, 243, 149, 240, 193, 196, 196, 201, 206, 199}));
            byte[] cbcIvBytes = cbcIv.getBytes();
            IvParameterSpec spec = new IvParameterSpec(cbcIvBytes);
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKey, spec);
            // A wrong key, IV or padding makes doFinal throw, which is logged and returns null.
            byte[] decryptedBytes = localCipher.doFinal(dataBytes);
            return new String(decryptedBytes);
        } catch (Throwable e) {
            Logger.e(e.getMessage());
            return null;
        }
    }


    @Deprecated
    public static String decryptLegacy(String data, String cbcKey) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        byte[] dataBytes;
        byte[] keyBytes;
        try {
            dataBytes = Base64.decode(data, Base64.DEFAULT);
            keyBytes = cbcKey.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        SecretKeySpec localSecretKey;
        try {
            localSecretKey = new SecretKeySpec(keyBytes, decrypt_string.decrypt(new int[]{26198, 23, 19, 5}));
            if (TextUtils.isEmpty(transformation)) {
                String contents = decrypt_string.decrypt(new int[]{60524, 45, 41, 63, 67, 47, 46, 47, 67, 60, 39, 47, 63, 89, 60, 13, 8, 8, 5, 2, 11});
                transformation = xorString(contents);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            Cipher localCipher = Cipher.getInstance(transformation);
            // Mode 2 is Cipher.DECRYPT_MODE, and no IV parameter is supplied, unlike decrypt.
            localCipher.init(2, localSecretKey);
            byte[] decryptedBytes = localCipher.doFinal(dataBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * XORs the string's bytes with a pattern as long as the string that is zero except at indices
     * 4, 5 and 6 (values 6, 1, 1), so only those bytes change. For example, a byte 0x41 at index 4
     * becomes 0x41 ^ 6 = 0x47. A string shorter than seven characters throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String xorString(String str) {
        int[] keyPattern = new int[str.length()];
        keyPattern[4] = 6;
        keyPattern[5] = 1;
        keyPattern[6] = 1;
        byte[] result = xorBytes(str.getBytes(), keyPattern);
        return new String(result);
    }

    /**
     * Cycles the pattern with i % length, so with a pattern of length 3, byte 4 uses
     * keyPattern[1]. Only the low 8 bits of each int survive the byte cast. Null or empty data or
     * pattern returns data itself.
     */
    public static byte[] xorBytes(byte[] data, int[] keyPattern) {
        if (data != null && data.length != 0 && keyPattern != null && keyPattern.length != 0) {
            byte[] result = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                result[i] = (byte) (data[i] ^ keyPattern[i % keyPattern.length]);
            }
            return result;
        }
        return data;
    }
}
