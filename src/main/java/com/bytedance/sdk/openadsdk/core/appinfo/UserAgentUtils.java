/*
 * Builds a user agent by putting a prefix in front of the given one. The prefix comes from SDK
 * settings, or from a built-in string when the settings value is empty.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class UserAgentUtils {

    /**
     * Nothing is inserted between prefix and original, so any separator must be part of the
     * prefix. A null original is appended as the text "null".
     */
    public static String prefixUserAgent(String originalUserAgent) {
        String userAgent = SdkContext.getSettings().getUserAgentPrefix();
        if (TextUtils.isEmpty(userAgent)) {
            return decrypt_string.decrypt(new int[]{15147, 67, 95, 95, 91, 88, 17, 4, 4, 88, 77, 24, 6, 77, 78, 6, 95, 68, 88, 5, 91, 76, 71, 88, 95, 74, 95, 91, 6, 95, 68, 94, 95, 66, 74, 68, 5, 72, 68, 70, 4, 68, 73, 65, 4, 72, 88, 65, 6, 88, 79, 64, 6, 88, 95, 74, 95, 66, 72, 4, 72, 88, 65, 116, 74, 88, 88, 78, 95, 88, 4}) + originalUserAgent;
        }
        return userAgent + originalUserAgent;
    }
}
