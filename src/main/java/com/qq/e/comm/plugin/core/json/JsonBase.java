/*
 * Wraps a JSONObject that is built from an optional string and shared with subclasses. The
 * constructor logs the runtime class name and the raw input, then tries to parse the input. If the
 * input is null, empty or fails to parse, the object falls back to an empty JSONObject, so json is
 * never null after construction. Subclasses read and write the protected field directly.
 */
package com.qq.e.comm.plugin.core.json;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonBase {

    /**
     * Volatile so that a replacement assigned on one thread is seen by others; writes inside the
     * object itself get no extra locking from this.
     */
    protected volatile JSONObject json;

    JsonBase() {
        this(null);
    }

    /**
     * getSimpleName gives the runtime subclass name, for example DefaultConfig, so the log lines
     * identify which wrapper was built.
     */
    JsonBase(String jsonString) {
        String className = this.getClass().getSimpleName();
        GDTLogger.d(
                decrypt_string.decrypt(
                        new int[]{
                                35169,
                                40,
                                15,
                                8,
                                21,
                                8,
                                0,
                                13,
                                8,
                                27,
                                4,
                                65
                        }
                )
                        + className
                        + decrypt_string.decrypt(
                        new int[]{
                                60936,
                                36,
                                66,
                                123,
                                103,
                                102,
                                53
                        }
                )
                        + jsonString
        );
        // TextUtils.isEmpty is true for both null and "", so neither input reaches the parser.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // A malformed string throws JSONException, which leaves json null so the fallback
                // below applies.
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                GDTLogger.d(decrypt_string.decrypt(new int[]{
                        7161,
                        179,
                        138,
                        150,
                        151,
                        188,
                        129,
                        154,
                        156,
                        137,
                        141,
                        144,
                        150,
                        151,
                        217,
                        174,
                        145,
                        144,
                        149,
                        156,
                        217,
                        155,
                        140,
                        144,
                        149,
                        157
                })
                        + className
                        + decrypt_string.decrypt(new int[]{
                        58550,
                        150,
                        255,
                        216,
                        197,
                        194,
                        215,
                        216,
                        213,
                        211,
                        150,
                        208,
                        196,
                        217,
                        219,
                        150,
                        252,
                        229,
                        249,
                        248
                }));
            }
        }
        // Covers both the skipped-parse case and the failed-parse case with one check.
        if (json == null) {
            json = new JSONObject();
        }
    }

    /**
     * Returns the live field, so changes a caller makes show up in this wrapper.
     */
    JSONObject getJson() {
        return json;
    }

}
