/*
 * Hashes strings into uppercase hex using one MessageDigest that is shared and created when the
 * class loads. If getInstance can't find the named algorithm, the digest is null, and hash then
 * returns its fallback string for every input. Otherwise hash encodes the input with the named
 * charset, digests the bytes while holding the class lock, and hex-encodes the result with toHex.
 */
package com.bykv.vk.openvk.component.video.api.log;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final MessageDigest digest = createDigest();

    private static final char[] hexChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F' };

    private static MessageDigest createDigest() {
        String algorithm = decrypt_string.decrypt(new int[]{});
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private HashUtil() {
    }

    public static String hash(String data) {
        // Null or empty input returns the same fallback string as a missing digest, with no
        // hashing.
        if (digest == null || TextUtils.isEmpty(data)) {
            return decrypt_string.decrypt(new int[]{});
        }
        byte[] bytes = data.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{})));
        byte[] hashed;
        // the shared digest is not thread-safe
        synchronized (HashUtil.class) {
            // digest(bytes) also resets the digest after each call. The lock stops two threads
            // from feeding input into the shared instance at the same time.
            hashed = digest.digest(bytes);
        }
        String str = HashUtil.toHex(hashed);
        return str;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // Output is two characters per byte. The masks avoid sign extension, so byte 0x3C gives
        // "3C" and byte -1 gives "FF". Null or empty input returns null.
        char[] str = new char[bytes.length << 1];
        int index = 0;
        for (byte b : bytes) {
            str[index++] = hexChars[(b & 0xF0) >> 4];
            str[index++] = hexChars[b & 0x0F];
        }
        return new String(str);
    }

}
