/*
 * Hashes a string with MessageDigest and returns the digest as lowercase hex. md5 and sha each
 * pass a decrypted algorithm name to encrypt, which uses a decrypted default name when the given
 * name is blank. Input that is null or only whitespace returns null, and so does any failure while
 * hashing.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtils {
    public static String md5(String data) {
        return encrypt(data, decrypt_string.decrypt(new int[]{59060, 217, 208, 129}));
    }

    public static String sha(String data) {
        return encrypt(data, decrypt_string.decrypt(new int[]{17582, 221, 198, 207}));
    }

    private static String encrypt(String data, String algorithmName) {
        String algorithmName2;
        if (data != null) {
            // The blank test trims, but the untrimmed data is what gets hashed; for example, " a"
            // and "a" give different digests.
            if (data.trim().length() != 0) {
                if (algorithmName == null || algorithmName.trim().length() == 0) {
                    algorithmName2 = decrypt_string.decrypt(new int[]{15290, 247, 254, 143});
                } else {
                    algorithmName2 = algorithmName;
                }
                try {
                    MessageDigest algorithm = MessageDigest.getInstance(algorithmName2);
                    // The digest is new from getInstance, so reset() leaves its state unchanged.
                    algorithm.reset();
                    algorithm.update(data.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{52094, 43, 42, 56, 83, 70}))));
                    byte[] bytes = algorithm.digest();
                    return hex(bytes);
                } catch (Exception e) {
                    // An unknown algorithm or charset name ends up here and returns null, the same
                    // result as blank input.
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // OR-ing with 256 forces three hex digits, and substring(1, 3) keeps the last two; for
            // example, byte 0x0a gives 266, "10a", then "0a", and byte -1 gives 511, "1ff", then
            // "ff".
            sb.append(Integer.toHexString((bytes[i] & 0xff) | 256).substring(1, 3));
        }
        return sb.toString();
    }
}
