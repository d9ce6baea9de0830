/*
 * Static helpers that format strings for script and logs. errorToString wraps an error code
 * between two fixed fragments, and formatString builds a labelled form of a value that is trimmed
 * or replaced depending on a shared debug flag.
 */
package com.bytedance.sdk.component.request2;

import android.text.TextUtils;

import com.common.decrypt_string;

class ScriptLog {
    private static boolean debugEnabled = false;

    static String errorToString(Throwable throwable) {
        // The code comes from a BridgeException; any other Throwable yields 0.
        return decrypt_string.decrypt(new int[]{51729, 106, 51, 114, 126, 117, 116, 51, 43}) + (throwable instanceof BridgeException ? ((BridgeException) throwable).code : 0) + decrypt_string.decrypt(new int[]{22298, 103});
    }

    /**
     * An empty or null input returns a fixed string. Otherwise, with debug on, the first and last
     * characters are stripped, so "abc" gives "b" and a single character gives "". With debug off,
     * a fixed value replaces the whole input.
     */
    static String formatString(String s) {
        if (TextUtils.isEmpty(s)) {
            return decrypt_string.decrypt(new int[]{60994, 57, 96, 33, 45, 38, 39, 96, 120, 115, 63});
        } else {
            String obscured;
            if (debugEnabled) {
                obscured = s.length() > 1 ? s.substring(1, s.length() - 1) : "";
            } else {
                obscured = decrypt_string.decrypt(new int[]{31512});
            }

            String formatted = decrypt_string.decrypt(new int[]{28141, 150, 207, 142, 130, 137, 136, 207, 215, 220, 193, 207, 178, 178, 137, 140, 153, 140, 207, 215}) + s;
            // Whichever value was chosen, the trimmed part and its separator are added only when
            // it is non-empty; the closing fragment is always added.
            if (!obscured.isEmpty()) {
                return formatted + decrypt_string.decrypt(new int[]{7496, 100}) + obscured + decrypt_string.decrypt(new int[]{63263, 98});
            } else {
                return formatted + decrypt_string.decrypt(new int[]{63263, 98});
            }
        }
    }

    static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    static String getDefaultTag() {
        return decrypt_string.decrypt(new int[]{28233});
    }
}
