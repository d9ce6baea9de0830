/*
 * Builds an AuthSession from a JSON settings string. It reads a nested object, compares one of its
 * fields with an expected value, and only on a match reads a token and a time. Empty input, a
 * missing object, a mismatched value or a parse error all lead to a fallback session that holds
 * the default string and -1. Parse errors are also reported through EventDispatcher before they
 * are logged.
 */
package com.welsavel.ignite.authenticator.parsers;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.AuthSession;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;

import org.json.JSONObject;

public final class SettingsParser {

    public static AuthSession parse(String settingsString) {

        // Null means that no valid session has been built yet; the fallback at the end replaces
        // it.
        AuthSession result = null;

        Object[] args = new Object[]{decrypt_string.decrypt(new int[]{12584, 103, 70, 77, 108, 124, 120, 73, 90, 91, 77, 90})};

        // Used as the default for missing string fields and as the token of the fallback session.
        String lmessageText = decrypt_string.decrypt(new int[]{15731});

        // TextUtils.isEmpty is true for both null and an empty string, so neither reaches the JSON
        // parser.
        if (TextUtils.isEmpty(settingsString)) {

            IgniteLogger.error(decrypt_string.decrypt(new int[]{27265, 164, 242, 161,
                    187, 161, 228, 236, 241, 245, 248, 161, 238, 239, 228, 161, 229, 245}), args);

        } else {

            try {

                // Malformed text throws JSONException here, which the catch block handles.
                JSONObject json = new JSONObject(settingsString);

                JSONObject data;

                String messageText = decrypt_string.decrypt(new int[]{60692, 112, 117, 96, 117});

                data = json.optJSONObject(messageText);

                if (data != null) {

                    String expect = decrypt_string.decrypt(new int[]{616, 7, 6, 13, 12, 28, 1, 12});

                    messageText = decrypt_string.decrypt(new int[]{50735, 95, 93, 64, 95, 74, 93, 91, 86, 97, 78, 66, 74});

                    // The comparison ignores case; when the key is absent, the default string is
                    // compared instead.
                    if (expect.equalsIgnoreCase(data.optString(messageText, lmessageText))) {

                        messageText = decrypt_string.decrypt(new int[]{6337, 177, 179, 174, 177, 164, 179, 181, 184, 151, 160,
                                173, 180, 164});

                        String token = data.optString(messageText, lmessageText);

                        messageText = decrypt_string.decrypt(new int[]{13944, 10, 29, 30, 10, 29, 11, 16, 44, 17, 21, 29});

                        // Gives -1 when the time key is absent or cannot be read as a number,
                        // matching the fallback value.
                        long time = data.optLong(messageText,  -1);

                        result = new AuthSession(token, time);

                    }

                }

            } catch (Exception e) {

                // The error is reported first; EventDispatcher only sends it once its handler is
                // set.
                EventDispatcher.reportError(EventType.ONE_DT_PARSE_ERROR, e);

                IgniteLogger.error(decrypt_string.decrypt(new int[]{20631, 178, 228, 183,
                        173, 183, 241, 246, 254, 251, 242, 243, 183, 231, 246, 229, 228, 242, 183, 248, 249, 242, 183, 243,
                        227}), args);

            }

        }

        if (result == null) {

            result = new AuthSession(lmessageText,  -1);

        }

        return result;

    }

}
