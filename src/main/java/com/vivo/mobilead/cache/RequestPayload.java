/*
 * Collects four string values through setters and serializes them into a JSONObject under four
 * decoded keys. toJson logs and returns null when building the object throws, so callers must
 * check for null.
 */
package com.vivo.mobilead.cache;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class RequestPayload {
    private String token;
    private String userId;
    private String deviceId;
    /**
     * The chained assignment gives both deviceId and nonce the same decoded initial value, so an
     * unset deviceId is serialized as that value. userId and token start as null, and
     * JSONObject.put with a null value removes the key, so those keys are left out until set.
     */
    private String nonce = deviceId = decrypt_string.decrypt(new int[]{42398});

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(decrypt_string.decrypt(new int[]{4891, 104, 116, 110, 105, 120, 126}), this.userId);
            jSONObject.put(decrypt_string.decrypt(new int[]{59277, 254, 249, 236, 249, 248, 254}), this.token);
            jSONObject.put(decrypt_string.decrypt(new int[]{3215, 236, 224, 235, 234}), this.deviceId);
            jSONObject.put(decrypt_string.decrypt(new int[]{14652, 78, 89, 93, 79, 83, 82}), this.nonce);
            return jSONObject;
        } catch (Exception e2) {
            VADLog.e(decrypt_string.decrypt(new int[]{54958, 252, 203, 222, 193, 220, 218, 254, 207, 220, 207, 195}),
                    decrypt_string.decrypt(new int[]{55649, 21, 14, 43, 18, 14, 15, 46, 3, 11, 4, 2, 21, 65, 43, 50, 46, 47, 36, 25, 2, 4, 17, 21, 8, 14, 15, 65, 91, 65}) + e2);
            return null;
        }
    }
}
