/*
 * Adds keyed reads and writes on top of the JSON object that JsonBase holds. get and put work on
 * the top level only. put logs a JSONException instead of throwing it, so a bad value is dropped
 * quietly. toString wraps the JSON text between two fixed strings for logging.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;

class JsonConfig extends JsonBase {
    JsonConfig() {
        super();
    }

    JsonConfig(String jsonString) {
        super(jsonString);
    }

    /**
     * opt returns null when the key is missing, so callers cannot tell a missing key from a JSON
     * null.
     */
    Object get(String fieldName) {
        return json.opt(fieldName);
    }

    /**
     * putOpt does nothing when the name or the value is null, so passing null does not remove an
     * existing entry.
     */
    void put(String fieldName, Object value) {
        try {
            json.putOpt(fieldName, value);
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{
                    18237,
                    120,
                    69,
                    94,
                    88,
                    77,
                    73,
                    84,
                    82,
                    83,
                    29,
                    74,
                    85,
                    84,
                    81,
                    88,
                    29,
                    72,
                    77,
                    89,
                    92,
                    73,
                    88,
                    29,
                    78,
                    88,
                    73,
                    73,
                    84,
                    83,
                    90
            }));
        }
    }

    /**
     * Uses the JSON text as it is now, so the output reflects every put made so far.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{
                38061,
                234,
                233,
                249,
                254,
                233,
                230,
                254,
                200,
                217,
                217,
                196,
                195,
                202,
                246
        })
                + json.toString()
                + decrypt_string.decrypt(new int[]{
                36484,
                217
        });
    }

}
