/*
 * Holds one settings item as eighteen plain fields and converts it to and from org.json objects.
 * fromJson is the only method that sets the fields. It reads each one with an opt call, so a
 * missing key falls back to that type's default (0, false or an empty string) instead of failing.
 * toJson writes all eighteen fields back, and toSimpleJson writes a ten-field subset. Every JSON
 * key in the three methods comes from its own decrypt_string.decrypt call on a constant int array.
 * The getters expose only level, type and name, and isAvailable combines enabled with fileSize.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no explicit constructor, so an instance created directly holds 0, false and null in
 * every field until fromJson fills it.
 */
public class AdItemInfo {

    /**
     * 更新时间
     **/
    private long updateTime;

    /**
     * 标题
     */
    private String title;

    /**
     * 标签
     **/
    private String label;

    /**
     * 过期时间
     **/
    private long expireTime;

    /**
     * 是否启用
     **/
    private boolean enabled;

    /**
     * Read with optInt and returned by getLevel. It is written by toJson but left out of
     * toSimpleJson's output.
     */
    private int level;

    /**
     * 类型
     */
    private int type;

    /**
     * 延迟
     **/
    private long delay;

    /**
     * Read with optLong, so an absent key gives 0. Both toJson and toSimpleJson write it.
     */
    private long startTime;

    /**
     * hash
     **/
    private String hash;

    /**
     * 文件大小
     **/
    private long fileSize;

    /**
     * 数量
     **/
    private int count;

    /**
     * 时间间隔
     **/
    private long interval;

    /**
     * 应用包名
     **/
    private String packageName;

    /**
     * 图标
     **/
    private String icon;
    /**
     * 描述
     **/
    private String description;
    /**
     * 链接
     */
    private String url;

    /**
     * Only fromJson, toJson and getName use this field, and toSimpleJson omits it.
     */
    private String name;

    /**
     * Returns null for a null argument rather than throwing, so callers must check the result.
     * Otherwise each field is read independently, and a missing or non-convertible value gives the
     * opt default. A non-null input therefore always produces an instance.
     */
    public static AdItemInfo fromJson(JSONObject resultValue) {
        if (resultValue == null) {
            return null;
        }
        // Fields are assigned directly because the class has no setters.
        AdItemInfo info = new AdItemInfo();
        // optLong also coerces numeric strings, so a stored value of "1500" becomes 1500.
        info.updateTime = resultValue.optLong(decrypt_string.decrypt(new int[]{
                5216,
                21,
                19,
                5,
                18,
                63,
                9,
                4
        }));
        info.title = resultValue.optString(decrypt_string.decrypt(new int[]{
                46817,
                130,
                142,
                148,
                145,
                142,
                143,
                190,
                140,
                132,
                149,
                128,
                190,
                136,
                133
        }));
        info.label = resultValue.optString(decrypt_string.decrypt(new int[]{
                32634,
                15,
                20,
                19,
                11,
                15,
                31,
                37,
                19,
                30
        }));
        info.expireTime = resultValue.optLong(decrypt_string.decrypt(new int[]{
                55953,
                245,
                244,
                231,
                248,
                242,
                244,
                206,
                248,
                245
        }));
        // optBoolean gives false when the key is missing, and that alone makes isAvailable return
        // false.
        info.enabled = resultValue.optBoolean(decrypt_string.decrypt(new int[]{
                61572,
                236,
                229,
                247,
                219,
                231,
                235,
                241,
                244,
                235,
                234
        }));
        // optInt truncates fractional numbers, so 2.9 is stored as 2.
        info.level = resultValue.optInt(decrypt_string.decrypt(new int[]{
                59009,
                226,
                238,
                244,
                241,
                238,
                239,
                222,
                242,
                226,
                228,
                239,
                228
        }));
        info.type = resultValue.optInt(decrypt_string.decrypt(new int[]{
                29629,
                201,
                196,
                205,
                216
        }));
        info.delay = resultValue.optLong(decrypt_string.decrypt(new int[]{
                33910,
                2,
                30,
                4,
                19,
                5,
                30,
                25,
                26,
                18
        }));
        info.hash = resultValue.optString(decrypt_string.decrypt(new int[]{
                13262,
                189,
                173,
                171,
                160,
                171,
                145,
                165,
                171,
                183
        }));
        info.startTime = resultValue.optLong(decrypt_string.decrypt(new int[]{
                19574,
                23,
                21,
                2,
                31,
                0,
                31,
                2,
                15,
                41,
                31,
                18
        }));
        // fileSize feeds isAvailable. An absent key leaves it at 0, which keeps the item
        // unavailable even when enabled is true.
        info.fileSize = resultValue.optLong(decrypt_string.decrypt(new int[]{
                52014,
                79,
                67,
                65,
                91,
                64,
                90
        }));
        info.count = resultValue.optInt(decrypt_string.decrypt(new int[]{
                27638,
                151,
                149,
                130,
                159,
                153,
                152
        }));
        info.interval = resultValue.optLong(decrypt_string.decrypt(new int[]{
                39162,
                137,
                142,
                131,
                150,
                159
        }));
        info.packageName = resultValue.optString(decrypt_string.decrypt(new int[]{
                46774,
                197,
                194,
                215,
                196,
                194,
                233,
                194,
                223,
                219,
                211
        }));
        info.icon = resultValue.optString(decrypt_string.decrypt(new int[]{
                62101,
                240,
                237,
                229,
                252,
                231,
                240,
                202,
                225,
                252,
                248,
                240
        }));
        info.description = resultValue.optString(decrypt_string.decrypt(new int[]{
                14834,
                144,
                135,
                134,
                134,
                157,
                156,
                173,
                134,
                151,
                138,
                134
        }));
        info.url = resultValue.optString(decrypt_string.decrypt(new int[]{
                12496,
                181,
                168,
                164,
                162,
                177
        }));
        // optString gives an empty string here when the key is absent, so getName returns ""
        // rather than null for parsed items.
        info.name = resultValue.optString(decrypt_string.decrypt(new int[]{
                65020,
                136,
                147,
                157,
                143,
                136
        }));
        // The instance is returned even when no key matched, so an empty JSONObject yields an
        // object holding only defaults.
        return info;

    }

    /**
     * Builds a new object with all eighteen fields. Each key comes from a separate
     * decrypt_string.decrypt call, independent of the arrays fromJson uses.
     */
    public JSONObject toJson() {

        // A fresh object is created on every call, so callers may modify the result without
        // affecting later calls.
        JSONObject json = new JSONObject();
        // All puts share one try block. A JSONException on any put skips the remaining fields, and
        // the partly filled object is still returned.
        try {
            json.put(decrypt_string.decrypt(new int[]{
                    7746,
                    55,
                    49,
                    39,
                    48,
                    29,
                    43,
                    38
            }), updateTime);
            // With Android's org.json, putting a null value removes the key. String fields that
            // fromJson never set, and which are still null, are therefore left out rather than
            // written as null.
            json.put(decrypt_string.decrypt(new int[]{
                    44892,
                    63,
                    51,
                    41,
                    44,
                    51,
                    50,
                    3,
                    49,
                    57,
                    40,
                    61,
                    3,
                    53,
                    56
            }), title);
            json.put(decrypt_string.decrypt(new int[]{
                    64800,
                    85,
                    78,
                    73,
                    81,
                    85,
                    69,
                    127,
                    73,
                    68
            }), label);
            json.put(decrypt_string.decrypt(new int[]{
                    10350,
                    10,
                    11,
                    24,
                    7,
                    13,
                    11,
                    49,
                    7,
                    10
            }), expireTime);
            // enabled is written as a JSON boolean, whereas ToggleConfig stores its flag as 1 or
            // 0.
            json.put(decrypt_string.decrypt(new int[]{
                    32986,
                    178,
                    187,
                    169,
                    133,
                    185,
                    181,
                    175,
                    170,
                    181,
                    180
            }), enabled);
            json.put(decrypt_string.decrypt(new int[]{
                    22812,
                    127,
                    115,
                    105,
                    108,
                    115,
                    114,
                    67,
                    111,
                    127,
                    121,
                    114,
                    121
            }), level);
            json.put(decrypt_string.decrypt(new int[]{
                    5166,
                    90,
                    87,
                    94,
                    75
            }), type);
            json.put(decrypt_string.decrypt(new int[]{
                    25653,
                    65,
                    93,
                    71,
                    80,
                    70,
                    93,
                    90,
                    89,
                    81
            }), delay);
            json.put(decrypt_string.decrypt(new int[]{
                    50327,
                    228,
                    244,
                    242,
                    249,
                    242,
                    200,
                    252,
                    242,
                    238
            }), hash);
            json.put(decrypt_string.decrypt(new int[]{
                    19606,
                    247,
                    245,
                    226,
                    255,
                    224,
                    255,
                    226,
                    239,
                    201,
                    255,
                    242
            }), startTime);
            json.put(decrypt_string.decrypt(new int[]{
                    48466,
                    51,
                    63,
                    61,
                    39,
                    60,
                    38
            }), fileSize);
            json.put(decrypt_string.decrypt(new int[]{
                    6652,
                    157,
                    159,
                    136,
                    149,
                    147,
                    146
            }), count);
            json.put(decrypt_string.decrypt(new int[]{
                    8708,
                    119,
                    112,
                    125,
                    104,
                    97
            }), interval);
            json.put(decrypt_string.decrypt(new int[]{
                    14658,
                    49,
                    54,
                    35,
                    48,
                    54,
                    29,
                    54,
                    43,
                    47,
                    39
            }), packageName);
            json.put(decrypt_string.decrypt(new int[]{
                    52644,
                    193,
                    220,
                    212,
                    205,
                    214,
                    193,
                    251,
                    208,
                    205,
                    201,
                    193
            }), icon);
            json.put(decrypt_string.decrypt(new int[]{
                    24187,
                    25,
                    14,
                    15,
                    15,
                    20,
                    21,
                    36,
                    15,
                    30,
                    3,
                    15
            }), description);
            json.put(decrypt_string.decrypt(new int[]{
                    9128,
                    205,
                    208,
                    220,
                    218,
                    201
            }), url);
            json.put(decrypt_string.decrypt(new int[]{
                    54324,
                    64,
                    91,
                    85,
                    71,
                    64
            }), name);
        } catch (JSONException e) {
            // The exception is only printed, not rethrown, so callers get no signal that some
            // fields are missing.
            e.printStackTrace();
        }
        // Returned whether or not every put succeeded.
        return json;
    }

    /**
     * Writes ten of the eighteen fields and omits enabled, level, count, interval, packageName,
     * icon, description and name. A JSONException truncates the output in the same way as in
     * toJson.
     */
    public JSONObject toSimpleJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{
                    41986,
                    119,
                    113,
                    103,
                    112,
                    93,
                    107,
                    102
            }), updateTime);
            json.put(decrypt_string.decrypt(new int[]{
                    58438,
                    37,
                    41,
                    51,
                    54,
                    41,
                    40,
                    25,
                    43,
                    35,
                    50,
                    39,
                    25,
                    47,
                    34
            }), title);
            json.put(decrypt_string.decrypt(new int[]{
                    53660,
                    233,
                    242,
                    245,
                    237,
                    233,
                    249,
                    195,
                    245,
                    248
            }), label);
            json.put(decrypt_string.decrypt(new int[]{
                    34272,
                    132,
                    133,
                    150,
                    137,
                    131,
                    133,
                    191,
                    137,
                    132
            }), expireTime);
            json.put(decrypt_string.decrypt(new int[]{
                    29350,
                    210,
                    223,
                    214,
                    195
            }), type);
            json.put(decrypt_string.decrypt(new int[]{
                    62882,
                    209,
                    193,
                    199,
                    204,
                    199,
                    253,
                    201,
                    199,
                    219
            }), hash);
            json.put(decrypt_string.decrypt(new int[]{
                    12801,
                    96,
                    98,
                    117,
                    104,
                    119,
                    104,
                    117,
                    120,
                    94,
                    104,
                    101
            }), startTime);
            json.put(decrypt_string.decrypt(new int[]{
                    9583,
                    25,
                    14,
                    3,
                    26,
                    10
            }), fileSize);
            // delay is put after fileSize here, so the key order of the serialized text differs
            // from toJson.
            json.put(decrypt_string.decrypt(new int[]{
                    31635,
                    231,
                    251,
                    225,
                    246,
                    224,
                    251,
                    252,
                    255,
                    247
            }), delay);
            json.put(decrypt_string.decrypt(new int[]{
                    44107,
                    46,
                    51,
                    63,
                    57,
                    42
            }), url);
        } catch (JSONException e) {
            // Printed only, as in toJson. The caller still receives whatever was put before the
            // failure.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the value fromJson read, which is 0 when the key was absent.
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * Same default rule as getLevel: 0 when the key was missing or fromJson was never used.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Empty string when fromJson found no key, and null for an instance never filled by fromJson.
     */
    public String getName() {
        return name;
    }

    /**
     * Needs both a true enabled flag and a positive fileSize. For example, enabled=true with
     * fileSize=0 gives false, enabled=true with fileSize=2048 gives true, and a negative size also
     * gives false.
     */
    public boolean isAvailable() {
        return enabled && fileSize > 0;
    }
}
