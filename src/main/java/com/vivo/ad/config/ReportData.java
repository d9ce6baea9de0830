/*
 * Mutable holder of report values. The caller fills it through public fields and serializes it
 * with toJson into a new JSONObject with six entries.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    public int count = 0;
    public double ratio = 0;
    public int type;
    public String label;
    public float scale = 0;

    /**
     * -1 until set. isActive is true only when state is exactly 1.
     */
    public int state = -1;

    public boolean isActive() {
        return state == 1;
    }

    /**
     * A null label leaves its key out, because JSONObject.put removes the mapping for a null
     * value. A NaN or infinite ratio or scale makes put throw JSONException. scale is a float and
     * is widened to go through put(String, double).
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(decrypt_string.decrypt(new int[]{42527, 108, 112, 106, 109, 124, 122, 75, 102, 111, 122}), type);
        jsonObject.put(decrypt_string.decrypt(new int[]{21269, 101, 122, 102, 92, 113}), label);
        jsonObject.put(decrypt_string.decrypt(new int[]{2544, 153, 131, 178, 153, 148, 148, 153, 158, 151}), state);
        jsonObject.put(decrypt_string.decrypt(new int[]{45018, 170, 168, 179, 181, 168, 179, 174, 163}), count);
        jsonObject.put(decrypt_string.decrypt(new int[]{32894, 12, 27, 15, 11, 27, 13, 10, 46, 12}), ratio);
        jsonObject.put(decrypt_string.decrypt(new int[]{61346, 209, 202, 205, 213, 228, 195, 193, 214, 205, 208}), scale);
        return jsonObject;
    }

}
