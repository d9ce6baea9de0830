package com.bytedance.sdk.component.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's text form for values that are stored or sent: UTF-8 bytes in Base64 (no line
 * breaks). decode undoes encode; null or empty text stays as it is, and text that is not valid
 * Base64 decodes to null.
 */
public final class TextCodec {
    private TextCodec() {
    }

    public static String encode(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return origin;
        }
        return Base64.encodeToString(origin.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The text as a JSON object; an empty object when it is empty or not JSON. */
    public static org.json.JSONObject toJsonObject(String text) {
        if (text == null || text.isEmpty()) {
            return new org.json.JSONObject();
        }
        try {
            return new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }
}
