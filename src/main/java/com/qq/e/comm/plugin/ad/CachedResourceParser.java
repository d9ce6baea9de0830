package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

final class CachedResourceParser {

    /**
     * Copies type, key, value (into url, the text that loadContent reads) and mode (into index), then builds the config wrapper from an embedded JSON
     * string; mode defaults to 0 when absent.
     */
    static void parseConfig(CachedResource resource, JSONObject json) {
        resource.type = json.optInt(decrypt_string.decrypt(new int[]{23076, 82, 65, 86}));
        resource.key = json.optString(decrypt_string.decrypt(new int[]{6689, 72, 69}));
        resource.url = json.optString(decrypt_string.decrypt(new int[]{5833, 173, 168, 189, 168}));
        resource.index = json.optInt(decrypt_string.decrypt(new int[]{62220, 99, 126, 101, 105, 98, 120, 109, 120, 101, 99, 98}), 0);
        String jsonText = json.optString(decrypt_string.decrypt(new int[]{19255, 83, 68, 91, 104, 71, 69, 88}));
        JSONObject parsed = null;
        // Text shorter than two characters cannot hold a JSON object, so parsing is skipped; a
        // parse exception only leaves parsed null.
        if (jsonText != null && jsonText.length() >= 2) {
            try {
                parsed = new JSONObject(jsonText);
            } catch (Exception ignored) {
            }
        }
        // Fall back to the built-in default when the payload is missing or unparsable
        if (parsed == null) {
            jsonText = decrypt_string.decrypt(new int[]{8439, 140, 138});
            try {
                parsed = new JSONObject(jsonText);
            } catch (Exception ignored) {
            }
        }
        // If even the default fails to parse, the existing config is left untouched.
        if (parsed != null) {
            resource.config = new ConfigWrapper(parsed);
        }
    }
}
