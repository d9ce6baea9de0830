package com.bytedance.sdk.openadsdk.core.live;

import android.net.Uri;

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
}
