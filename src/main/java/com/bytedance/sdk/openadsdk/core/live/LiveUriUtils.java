package com.bytedance.sdk.openadsdk.core.live;

import android.net.Uri;

import java.util.Map;

/** Query parameters of the live room's links. */
public final class LiveUriUtils {
    private LiveUriUtils() {
    }

    /** The query parameter's value, or null when the URI or the parameter is missing or the URI is opaque. */
    public static String getQueryParam(Uri uri, String key) {
        if (uri == null || key == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    /** The URI with each entry added as a query parameter (entries with a null key or value are left out). */
    public static Uri appendQueryParams(Uri uri, Map<String, String> params) {
        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
