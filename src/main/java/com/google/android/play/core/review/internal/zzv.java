/*
 * Hashes a byte array with a MessageDigest algorithm named by a constant and returns the digest as
 * Base64 text. If that algorithm is unavailable, a fixed constant string is returned instead.
 */
package com.google.android.play.core.review.internal;

import android.util.Base64;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class zzv {
    public static String zza(byte[] bytes) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{61255, 20, 15, 6, 106, 117, 114, 113}));
        } catch (NoSuchAlgorithmException e) {
            messageDigest = null;
        }
        if (messageDigest == null) {
            return decrypt_string.decrypt(new int[]{24746});
        }
        messageDigest.update(bytes);
        // Flags 11 are URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1).
        return Base64.encodeToString(messageDigest.digest(), 11);
    }
}
