/*
 * Computes message digests of files and strings with java.security.MessageDigest and renders each
 * digest byte as two symbols from a 16-entry table, high nibble first. fileDigest and stringDigest
 * both hand the raw digest to encodeBytes, which calls encodeByte once per byte. Failures return a
 * fixed fallback string for files, and for strings whatever value was held when the exception hit.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {
    /**
     * Indexed by a nibble value from 0 to 15 in encodeByte.
     */
    private static final String[] NIBBLE_SYMBOLS = {decrypt_string.decrypt(new int[]{37614, 222}), decrypt_string.decrypt(new int[]{35732, 165}), decrypt_string.decrypt(new int[]{54573, 31}), decrypt_string.decrypt(new int[]{26195, 96}), decrypt_string.decrypt(new int[]{43225, 237}), decrypt_string.decrypt(new int[]{16007, 178}), decrypt_string.decrypt(new int[]{50214, 16}), decrypt_string.decrypt(new int[]{19385, 142}), decrypt_string.decrypt(new int[]{52449, 217}), decrypt_string.decrypt(new int[]{18306, 187}), decrypt_string.decrypt(new int[]{17240, 57}), decrypt_string.decrypt(new int[]{40553, 11}), decrypt_string.decrypt(new int[]{39595, 200}), decrypt_string.decrypt(new int[]{38618, 190}), decrypt_string.decrypt(new int[]{2318, 107}), decrypt_string.decrypt(new int[]{44368, 54})};

    /**
     * Maps the signed byte into 0 to 255 and splits it by the table length of 16. For example,
     * byte -85 becomes 171, which gives high index 10 and low index 11.
     */
    private static String encodeByte(byte value) {
        int intValue = value;
        if (intValue < 0) {
            intValue += 256;
        }
        int high = intValue / NIBBLE_SYMBOLS.length;
        int low = intValue % NIBBLE_SYMBOLS.length;
        return NIBBLE_SYMBOLS[high] + NIBBLE_SYMBOLS[low];
    }

    /**
     * A null or missing file, and any exception while reading, both return the same fallback
     * string. The stream is closed in the finally block, and close errors are ignored.
     */
    public static String fileDigest(File file) {
        if (file == null || !file.exists()) {
            return decrypt_string.decrypt(new int[]{56685});
        }
        FileInputStream inputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{50674, 191, 182, 199}));
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            int length;
            // read returns -1 at end of stream, which ends the loop; 16 KB chunks keep memory use
            // flat for large files.
            while ((length = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, length);
            }
            return encodeBytes(messageDigest.digest());
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{56685});
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }
    }

    /**
     * A null input throws inside the try and is caught, so the method returns null.
     */
    public static String stringDigest(String input) {
        String result = null;
        try {
            result = new String(input);
            MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{13758, 243, 250, 139}));
            result = encodeBytes(messageDigest.digest(result.getBytes(decrypt_string.decrypt(new int[]{55950, 219, 218, 200, 163, 182}))));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The output has two symbols per byte, so an empty array gives an empty string; a null array
     * throws NullPointerException.
     */
    public static String encodeBytes(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(encodeByte(bytes[i]));
        }
        return buffer.toString();
    }
}
