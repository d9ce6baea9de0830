/*
 * Reports whether a header map carries a particular marker. It reads one of two header names,
 * preferring the first, and falls back to a decrypted default string when both are empty. It then
 * checks that value for a decrypted substring.
 */
package com.bytedance.sdk.component.net.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

public class HeaderChecker {
    public static boolean containsHeaderFlag(Map<String, String> headers) {
        // A null map returns false without any lookups.
        if (headers == null) {
            return false;
        }
        String header = decrypt_string.decrypt(new int[]{24001, 162, 174, 175, 181, 164, 175, 181, 236, 181, 184, 177, 164});
        String cookie;
        if (TextUtils.isEmpty(headers.get(header))) {
            header = decrypt_string.decrypt(new int[]{49793, 194, 238, 239, 245, 228, 239, 245, 172, 213, 248, 241, 228});
            if (TextUtils.isEmpty(headers.get(header))) {
                cookie = decrypt_string.decrypt(new int[]{22732});
            } else {
                cookie = headers.get(header);
            }
        } else {
            cookie = headers.get(header);
        }
        // contains matches anywhere in the value, so extra text around the marker still counts.
        if (cookie.contains(decrypt_string.decrypt(new int[]{13553, 144, 129, 129, 157, 152, 146, 144, 133, 152, 158, 159, 222, 158, 146, 133, 148, 133, 220, 130, 133, 131, 148, 144, 156}))) {
            return true;
        }

        return false;
    }

}
