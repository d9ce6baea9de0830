/*
 * Moves per-placement settings between the state store and the cached JSON. putJsonValue adds the
 * placement's current settings under a fixed key before the file is written, and readJsonValue
 * pushes that block back into the state store when the file is read.
 */
package com.qq.e.comm.plugin.adcache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHandler {
    protected void putJsonValue(String posId, JSONObject json) {
        String key = decrypt_string.decrypt(new int[]{
                3246, 205, 218, 220, 194, 241, 205, 193, 192, 200, 199, 201
        });

        try {
            // On a JSON error, the message is only logged and json stays without the settings key.
            json.putOpt(key, PluginManager.getInstance().getStateStore().getPlacementSettings(posId));
        } catch (JSONException e) {
            Logger.log(e.getMessage(), e);
        }

    }

    protected void readJsonValue(String posId, JSONObject json) {
        String key = decrypt_string.decrypt(new int[]{
                58042, 217, 206, 200, 214, 229, 217, 213, 212, 220, 211, 221
        });
        // optJSONObject returns null when the key is absent or not an object, and that null is
        // passed to update unchanged.
        PluginManager.getInstance().getStateStore().update(posId, json.optJSONObject(key));
    }
}
