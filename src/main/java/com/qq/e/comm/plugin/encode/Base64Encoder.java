/*
 * Encrypts a string and returns it as a URL-safe Base64 token. For three recognised scene values
 * it also logs the plain input first. encode calls logEvent before any input check, converts the
 * text with a shared charset constant, encrypts it through CipherUtil and encodes the ciphertext.
 * Encryption errors become a null result, so callers get the same null for empty input and for
 * failure.
 */
package com.qq.e.comm.plugin.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.ads.comm.plugin.util.CipherUtil;
import com.qq.ads.comm.plugin.util.Logger;

public class Base64Encoder {
    /**
     * Returns null when text is null or empty, or when CipherUtil rejects the bytes. Otherwise it
     * returns URL-safe Base64 without line breaks, then applies a fixed substring replacement.
     */
    public static String encode(String text, String scene) {
        // Logging runs before the empty check, so a matching scene is logged even when the result
        // will be null.
        logEvent(text, scene);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // 10 = Base64.NO_WRAP | Base64.URL_SAFE
            return Base64.encodeToString(CipherUtil.encryptData(text.getBytes(CharsetConstants.charset)), 10).replace(decrypt_string.decrypt(new int[]{51221, 40}), decrypt_string.decrypt(new int[]{62363}));
        } catch (CipherUtil.CryptoException | NullPointerException unused) {
            return null;
        }
    }

    /**
     * Compares scene against three fixed values in order and logs under the tag of the first
     * match, with the same format string and the text as the only argument. Any other scene logs
     * nothing.
     */
    private static void logEvent(String text, String scene) {
        if (TextUtils.equals(scene, decrypt_string.decrypt(new int[]{53908, 247, 248, 253, 247, 255}))) {
            Logger.log(decrypt_string.decrypt(new int[]{
                    10241, 102, 101, 117, 94, 117, 96, 102, 94, 113, 94, 98, 109, 104, 98,
                    106
            }), decrypt_string.decrypt(new int[]{3109, 89733, 88035, 89704, 127807, 0, 86, 5}), new Object[]{text});
        } else if (TextUtils.equals(scene, decrypt_string.decrypt(new int[]{63623, 226, 255, 247, 232, 244, 242, 245, 226}))) {
            Logger.log(decrypt_string.decrypt(new int[]{
                    53778, 117, 118, 102, 77, 102, 115, 117, 77, 98, 77, 119, 106, 98,
                    125, 97, 103, 96, 119
            }), decrypt_string.decrypt(new int[]{3109, 89733, 88035, 89704, 127807, 0, 86, 5}), new Object[]{text});
        } else if (TextUtils.equals(scene, decrypt_string.decrypt(new int[]{43171, 209, 198, 210, 214, 198, 208, 215}))) {
            Logger.log(decrypt_string.decrypt(new int[]{
                    55098, 93, 94, 78, 101, 78, 91, 93, 101, 74, 101, 72, 95, 75, 79, 95,
                    73, 78
            }), decrypt_string.decrypt(new int[]{3109, 89733, 88035, 89704, 127807, 0, 86, 5}), new Object[]{text});
        }
    }
}
