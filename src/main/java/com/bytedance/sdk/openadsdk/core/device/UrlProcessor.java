package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkManager;

import java.util.Map;

/**
 * The debug-mode rewrite of the SDK's server URLs: in debug mode the SDK settings may name a
 * replacement scheme ("url_scheme") and values appended to each URL by key.
 */
public final class UrlProcessor {
    private UrlProcessor() {
    }

    public static boolean isEnabled() {
        return SdkManager.getInstance().isDebugMode();
    }

    /** The URL with the scheme the debug settings name, when they name one. */
    public static String process(String url) {
        if (TextUtils.isEmpty(url) || !isEnabled()) {
            return url;
        }
        String scheme = getValue("url_scheme");
        int sep = url.indexOf("://");
        if (TextUtils.isEmpty(scheme) || sep < 0) {
            return url;
        }
        return scheme + url.substring(sep);
    }

    /** A debug setting's value, as text; null when unset. */
    public static String getValue(String key) {
        Map<String, Object> settings = SdkManager.getInstance().getSettings();
        Object value = settings == null ? null : settings.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The URL with value appended as a query part. */
    public static String appendValue(String url, String value) {
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + value;
    }
}
