/*
 * Reads an on/off flag and a mode integer from an optional nested JSON object, writes them back in
 * the same nested shape, and exposes them per AdModel through static checks. Instances are looked
 * up through AdModel.getAdLogInfoSc, and both static checks return false when the model or its
 * config is null.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleConfig {
    /**
     * True only when the stored integer is exactly 1, and false when the nested object is absent.
     */
    private boolean enabled;
    /**
     * Defaults to 0 when the key or the nested object is missing. isModeOn treats only 1 as on.
     */
    private int mode;

    /**
     * jsonObject must be non-null. A missing nested object leaves both fields at false and 0.
     */
    public ToggleConfig(JSONObject jsonObject) {
        JSONObject osConfig = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{
                37092,
                136,
                133,
                138,
                128,
                141,
                138,
                131,
                187,
                148,
                133,
                131,
                129,
                187,
                135,
                139,
                138,
                130
        }));
        if (osConfig != null) {
            // Any value other than 1, such as 2 or the missing-key default 0, leaves the flag off.
            enabled = osConfig.optInt(decrypt_string.decrypt(new int[]{
                    19045,
                    22,
                    18,
                    12,
                    21,
                    0,
                    58,
                    7,
                    4,
                    6,
                    14,
                    58,
                    17,
                    28,
                    21,
                    0
            }), 0) == 1;
            mode = osConfig.optInt(decrypt_string.decrypt(new int[]{
                    15699,
                    53,
                    58,
                    63,
                    39,
                    54,
                    33,
                    12,
                    39,
                    33,
                    50,
                    48,
                    56
            }), 0);
        }
    }

    /**
     * Unlike DisplayConfig.toJson, this always writes, even when disabled, and stores the flag as
     * 1 or 0. The inner and outer puts use separate try blocks, so a failure while filling osJson
     * still attaches whatever was put before it.
     */
    public void toJson(JSONObject jsonObject) {
        JSONObject osJson = new JSONObject();
        try {
            osJson.put(decrypt_string.decrypt(new int[]{
                    1807,
                    124,
                    120,
                    102,
                    127,
                    106,
                    80,
                    109,
                    110,
                    108,
                    100,
                    80,
                    123,
                    118,
                    127,
                    106
            }), enabled ? 1 : 0);
            osJson.put(decrypt_string.decrypt(new int[]{
                    28654,
                    136,
                    135,
                    130,
                    154,
                    139,
                    156,
                    177,
                    154,
                    156,
                    143,
                    141,
                    133
            }), mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{
                    28909,
                    129,
                    140,
                    131,
                    137,
                    132,
                    131,
                    138,
                    178,
                    157,
                    140,
                    138,
                    136,
                    178,
                    142,
                    130,
                    131,
                    139
            }), osJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null model. Otherwise it returns the model's instance, which may also be
     * null.
     */
    private static ToggleConfig getConfig(AdModel model) {
        if (model == null) {
            return null;
        }
        return model.getAdLogInfoSc();
    }

    /**
     * Returns false for a null model or config, otherwise the parsed flag.
     */
    public static boolean isEnabled(AdModel model) {
        ToggleConfig config = getConfig(model);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    /**
     * Only mode 1 gives true. Modes 0 and 2, any other value, or a null model or config give
     * false, and the enabled flag is not checked.
     */
    public static boolean isModeOn(AdModel model) {
        ToggleConfig config = getConfig(model);
        if (config == null) {
            return false;
        }
        return config.mode == 1;
    }
}
