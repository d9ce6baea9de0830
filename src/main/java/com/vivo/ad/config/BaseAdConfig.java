/*
 * Shared ad settings parsed from JSON: an enabled flag, a count, a mode, a primary flag and a
 * ratio. Flags are stored as ints and turned into booleans by comparing them to fixed codes.
 * Enabled and primary are true only at 1, and double mode only at 2. Subclasses call this
 * constructor first and may override the getters.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseAdConfig implements Serializable {
    private int enabled;
    private int count;
    private int mode;
    private int primary;
    private int ratio;

    public BaseAdConfig(JSONObject jsonObject) {
        enabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{56399,60,39,32,56,27,54,63,42}), jsonObject, 0);
        // Count and mode default to 2, so a missing mode key still means double mode.
        count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48138,122,101,122,127,122,89,98,101,125,94,99,103,111}), jsonObject, 2);
        mode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{46369,81,78,81,84,81,98,77,72,66,74,115,64,79,70,68}), jsonObject, 2);
        primary = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{8375,196,223,216,192,244,219,216,196,210,245,195,217}), jsonObject, 0);
        ratio = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53193,185,168,188,186,172,159,160,173,172,166}), jsonObject, 0);
    }

    public int getRatio() {
        return ratio;
    }

    /**
     * Clamps at zero: a parsed -3 becomes 0.
     */
    public int getCount() {
        return Math.max(count, 0);
    }

    public boolean isDoubleMode() {
        return mode == 2;
    }

    public boolean isPrimary() {
        return primary == 1;
    }

    public boolean isEnabled() {
        return enabled == 1;
    }
}
