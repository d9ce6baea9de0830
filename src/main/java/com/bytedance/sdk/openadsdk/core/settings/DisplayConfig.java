/*
 * Parses an optional nested display-settings object from an item's JSON into validated values,
 * writes it back, and answers questions about it for an AdModel. The constructor marks the config
 * enabled only when the nested object exists, then normalizes each value through the setters.
 * setTitle must run after setMode because its fallback depends on mode. Each static helper goes
 * through fromModel, which reads the instance from AdModel.getAnimInfo, and returns a fixed
 * default when the model or its config is null. isActive additionally asks LiveManager whether the
 * model is a live ad.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayConfig {
    /** 是否启用 **/
    private boolean enabled = false;
    /** 显示类型 **/
    private int type;
    /** 模式 **/
    private int mode;
    /** 标题 **/
    private String title;
    /** 超时时间 **/
    private int timeout;
    /** 展示限制 **/
    private int limit;

    /**
     * itemJson must be non-null, or optJSONObject throws NullPointerException. When the nested
     * object is missing the constructor returns early. enabled stays false, type, mode, timeout
     * and limit stay 0, and title stays null, because no setter runs.
     */
    public DisplayConfig(JSONObject itemJson) {
        JSONObject osJson = itemJson.optJSONObject(decrypt_string.decrypt(new int[]{
                59661,
                127,
                104,
                122,
                108,
                127,
                105,
                82,
                97,
                100,
                123,
                104
        }));
        if (osJson == null) {
            return;
        }
        // Set before the setters, so a present but empty nested object still counts as enabled,
        // with every value taken from its default.
        enabled = true;
        // A missing key defaults to 1, and setType maps anything outside 1 to 4 back to 1, so for
        // example 7 becomes 1.
        setType(osJson.optInt(decrypt_string.decrypt(new int[]{
                18362,
                200,
                223,
                205,
                219,
                200,
                222,
                229,
                214,
                211,
                204,
                223,
                229,
                206,
                195,
                202,
                223
        }), 1));
        // Defaults to 1, and values outside 1 to 3 become 1. This call must precede setTitle,
        // which reads mode to choose its fallback text.
        setMode(osJson.optInt(decrypt_string.decrypt(new int[]{
                60171,
                121,
                110,
                124,
                106,
                121,
                111,
                84,
                103,
                98,
                125,
                110,
                84,
                120,
                127,
                114,
                103,
                110
        }), 1));
        // optString gives an empty string for a missing key, which makes setTitle substitute one
        // of its two fallback texts.
        setTitle(osJson.optString(decrypt_string.decrypt(new int[]{
                48767,
                13,
                26,
                8,
                30,
                13,
                27,
                32,
                19,
                22,
                9,
                26,
                32,
                11,
                26,
                7,
                11
        })));
        // Defaults to 5. setTimeout stores the value unchecked, so a negative number survives here
        // and is clamped to 0 only by getTimeout.
        setTimeout(osJson.optInt(decrypt_string.decrypt(new int[]{
                15425,
                51,
                36,
                54,
                32,
                51,
                37,
                30,
                50,
                53,
                32,
                51,
                53,
                30,
                53,
                40,
                44,
                36
        }), 5));
        // Defaults to 10. setLimit raises anything at or below 3 to 3, so 0 or -5 becomes 3 while
        // 12 stays 12.
        setLimit(osJson.optInt(decrypt_string.decrypt(new int[]{
                35306,
                152,
                143,
                157,
                139,
                152,
                142,
                181,
                137,
                134,
                133,
                153,
                143,
                181,
                158,
                131,
                135,
                143
        }), 10));
    }

    /**
     * Writes nothing for a disabled config, so a config built without the nested object leaves
     * jsObj untouched. Otherwise the nested object is attached as the last step, so a
     * JSONException on any inner put prevents the attachment entirely.
     */
    public void toJson(JSONObject jsObj) {
        if (!enabled) {
            return;
        }
        try {

            JSONObject itemJsonObj = new JSONObject();

            itemJsonObj.put(decrypt_string.decrypt(new int[]{
                    6880,
                    146,
                    133,
                    151,
                    129,
                    146,
                    132,
                    191,
                    140,
                    137,
                    150,
                    133,
                    191,
                    148,
                    153,
                    144,
                    133
            }), type);
            itemJsonObj.put(decrypt_string.decrypt(new int[]{
                    14508,
                    222,
                    201,
                    219,
                    205,
                    222,
                    200,
                    243,
                    192,
                    197,
                    218,
                    201,
                    243,
                    223,
                    216,
                    213,
                    192,
                    201
            }), mode);
            // For an enabled config this is never null, because setTitle replaces null or empty
            // text with a fallback.
            itemJsonObj.put(decrypt_string.decrypt(new int[]{
                    11347,
                    33,
                    54,
                    36,
                    50,
                    33,
                    55,
                    12,
                    63,
                    58,
                    37,
                    54,
                    12,
                    39,
                    54,
                    43,
                    39
            }), title);

            itemJsonObj.put(decrypt_string.decrypt(new int[]{
                    9657,
                    203,
                    220,
                    206,
                    216,
                    203,
                    221,
                    230,
                    202,
                    205,
                    216,
                    203,
                    205,
                    230,
                    205,
                    208,
                    212,
                    220
            }), timeout);
            itemJsonObj.put(decrypt_string.decrypt(new int[]{
                    29613,
                    223,
                    200,
                    218,
                    204,
                    223,
                    201,
                    242,
                    206,
                    193,
                    194,
                    222,
                    200,
                    242,
                    217,
                    196,
                    192,
                    200
            }), limit);
            jsObj.put(decrypt_string.decrypt(new int[]{
                    12082,
                    64,
                    87,
                    69,
                    83,
                    64,
                    86,
                    109,
                    94,
                    91,
                    68,
                    87
            }), itemJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both for a null model and for a model whose getAnimInfo returns null.
     */
    public static boolean isEnabled(AdModel adModel) {
        DisplayConfig config = fromModel(adModel);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    /**
     * Returns 1 when there is no config. A disabled config returns its stored type, which the
     * constructor left at 0.
     */
    public static int getType(AdModel model) {
        DisplayConfig config = fromModel(model);
        if (config == null) {
            return 1;
        }
        return config.type ;
    }

    /**
     * A missing or disabled config gives true. An enabled config gives true only for type 1, so
     * types 2, 3 and 4 give false.
     */
    public static boolean isAllowed(AdModel model) {
        DisplayConfig config = fromModel(model);
        if (config == null) {
            return true;
        }
        if (!config.enabled) {
            return true;
        }
        return config.type == 1;
    }

    /**
     * True only when the config exists and is enabled, LiveManager reports the model as a live ad,
     * and type is 3 or 4. The config checks come first, so LiveManager is not consulted without an
     * enabled config.
     */
    public static boolean isActive(AdModel model) {
        DisplayConfig config = fromModel(model);
        if (config == null) {
            return false;
        }
        if (!config.enabled) {
            return false;
        }
        if (LiveManager.getInstance().isLiveAd(model)) {
            return config.type == 3 || config.type == 4;
        }
        return false;
    }

    /**
     * Accepts exactly 1, 2, 3 or 4. Any other argument is replaced by 1 before being stored.
     */
    private void setType(int type) {
        if (type != 2 && type != 3 && type != 4 && type != 1) {
            type = 1;
        }
        this.type = type;
    }

    /**
     * Returns 1 without a config, otherwise the stored mode, which is 0 for a disabled config.
     */
    public static int getMode(AdModel model) {
        DisplayConfig config = fromModel(model);
        if (config == null) {
            return 1;
        }
        return config.mode;
    }

    private void setMode(int mode) {
        if (mode != 1 && mode != 2 && mode != 3) {
            mode = 1;
        }
        this.mode = mode;
    }

    /**
     * With no config this returns a fixed string from decrypt_string.decrypt. A disabled config
     * returns null, since setTitle never ran for it.
     */
    public static String getTitle(AdModel model) {
        DisplayConfig config = fromModel(model);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{
                    50163,
                    102472,
                    106853,
                    87040,
                    84529,
                    111864,
                    111879,
                    108382,
                    249,
                    102428,
                    106531,
                    102846,
                    198,
                    128,
                    81988,
                    105572,
                    105125,
                    102722,
                    104213
            });
        }
        return config.title;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. Mode 3 then receives one constant text
     * and every other mode a different one.
     */
    private void setTitle(String title) {

        if (TextUtils.isEmpty(title)) {
            if (mode == 3) {
                title = decrypt_string.decrypt(new int[]{
                        47719,
                        82,
                        20,
                        126569,
                        124513,
                        128093,
                        128263,
                        80781,
                        125135,
                        120884,
                        124263,
                        121073,
                        77204,
                        109,
                        126287,
                        121073,
                        77204,
                        78757,
                        118124,
                        117907,
                        122570,
                        109,
                        125320,
                        121271,
                        124970,
                        82,
                        20,
                        80336,
                        124400,
                        123697,
                        125142,
                        126593
                });
            } else {
                title = decrypt_string.decrypt(new int[]{
                        12406,
                        91085,
                        86752,
                        108421,
                        113076,
                        83837,
                        83586,
                        87259,
                        124,
                        91033,
                        86950,
                        90683,
                        67,
                        5,
                        111553,
                        94177,
                        92448,
                        90823,
                        91280
                });
            }
        }
        this.title = title;
    }

    /**
     * A config with a negative timeout reports 0, so -2 gives 0 while 8 gives 8. No config gives
     * 5, and a disabled config gives 0.
     */
    public static int getTimeout(AdModel model) {
        DisplayConfig config = fromModel(model);
        if (config == null) {
            return 5;
        }

        // 兼容一下，如果配置为负数时置为0
        return Math.max(config.timeout, 0);
    }

    /**
     * Public and unvalidated, unlike the private setters. A negative value is corrected only when
     * read through getTimeout.
     */
    public void setTimeout(int delay) {
        this.timeout = delay;
    }

    /**
     * Applies the same floor of 3 as setLimit, so even a disabled config holding 0 reports 3. With
     * no config the result is 10.
     */
    public static int getLimit(AdModel model) {
        DisplayConfig config = fromModel(model);
        if (config == null) {
            return 10;
        }
        return Math.max(config.limit, 3);
    }

    private void setLimit(int limit) {

        if (limit <= 3) {
            limit = 3;
        }
        this.limit = limit;
    }

    /**
     * Null-safe lookup shared by every static helper. It returns whatever AdModel.getAnimInfo
     * holds, which may itself be null.
     */
    private static DisplayConfig fromModel(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getAnimInfo();
    }
}
