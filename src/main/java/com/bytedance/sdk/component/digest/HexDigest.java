/*
 * Hashes a string with a MessageDigest and renders bytes as lowercase hexadecimal, two characters
 * per byte. hashString feeds the input's encoded bytes to the digest and hands the result to
 * toHex, whose whole-array form delegates to the ranged overload; any digest or encoding exception
 * gives null.
 */
package com.bytedance.sdk.component.digest;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.util.Objects;

public class HexDigest {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', };

    public static String hashString(String input) {
        if (input == null) {
            return null;
        }

        try {
            // Empty input is treated like null, so no digest is created for it.
            if (input.length() == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{46146, 15, 6, 119}));
            digest.update(input.getBytes(decrypt_string.decrypt(new int[]{6237, 8, 9, 27, 112, 101})));
            return toHex(digest.digest());
        } catch (Exception e) {
            // Any digest or encoding failure yields null
        }
        return null;
    }

    public static String toHex(byte[] data) {
        Objects.requireNonNull(data, decrypt_string.decrypt(new int[]{30336, 226, 249, 244, 229, 243, 160, 233, 243, 160, 238, 245, 236, 236}));
        return toHex(data, 0, data.length);
    }

    public static String toHex(byte[] data, int start, int length) {
        Objects.requireNonNull(data, decrypt_string.decrypt(new int[]{59835, 217, 194, 207, 222, 200, 155, 210, 200, 155, 213, 206, 215, 215}));

        // A negative start, or a range running past the end, throws here; a negative length
        // instead fails at the array allocation below.
        if (start < 0 || start + length > data.length) {
            throw new IndexOutOfBoundsException();
        }

        char[] result = new char[length * 2];
        int resultIndex = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255 before indexing: byte -1 becomes
            // 255 and gives "ff", and 0x3A gives '3' then 'a'.
            int value = data[i + start] & 0xFF;
            result[resultIndex++] = HEX_DIGITS[value >> 4];
            result[resultIndex++] = HEX_DIGITS[value & 0xf];
        }
        return new String(result, 0, length * 2);
    }
}
