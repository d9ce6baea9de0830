package com.qq.ads.comm.plugin.util;

import org.json.JSONException;
import org.json.JSONObject;

/** The features this client supports, as the bid payload sends them (1 supported, 0 not). */
final class ClientFeatureUtil {
    private ClientFeatureUtil() {
    }

    static JSONObject getFeatures() throws JSONException {
        return new JSONObject()
                .put("primary", FeatureChecker.isPrimaryFeatureSupported() ? 1 : 0)
                .put("secondary", FeatureChecker.isSecondaryFeatureSupported() ? 1 : 0);
    }
}
