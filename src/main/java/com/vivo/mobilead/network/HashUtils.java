/*
 * Hashes the default-charset bytes of a string with a MessageDigest, using the algorithm name
 * returned by decrypt_string.decrypt. It returns the digest as lowercase hexadecimal, two
 * characters per byte.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static final String hexDigest(String text) throws NoSuchAlgorithmException {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] datas = null;
        try {
            datas = text.getBytes();
        } catch (Exception e) {
            throw e;
        }
        String algorithm = decrypt_string.decrypt(new int[] {50371,142,135,246});
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(algorithm);
            digest.update(datas);
        } catch (Exception e) {
            throw e;
        }
        byte[] byteDigest = digest.digest();
        char[] result = new char[2 * byteDigest.length];
        int k = 0;
        for (int i = 0; i < byteDigest.length; i++) {
            byte b = byteDigest[i];
            // The byte is sign-extended to int before the shift, so the mask keeps only its high
            // nibble. For byte 0xAB (-85) this picks index 10 ('A') and the next line picks 11
            // ('B'), which the final toLowerCase turns into "ab".
            result[k++] = hexDigits[b >>> 0x4 & 0xf];
            result[k++] = hexDigits[b & 0xf];
        }
        return new String(result).toLowerCase();
    }
}
