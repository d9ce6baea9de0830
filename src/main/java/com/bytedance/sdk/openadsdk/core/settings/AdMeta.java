/*
 * Parses an ad description from a JSON object into flat fields plus a list of name/value items,
 * checks that the required fields are present, and writes the fields back out as a JSON string.
 * Parsing happens once, in the constructor, which reads everything from one nested object. Weight
 * and the extra array come only through setters and appear only in the output. isValid and toJson
 * read the fields as the constructor left them, so a partial parse shows up as a false validity
 * result and as missing keys in the output.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMeta {
    private String url;
    private String type;
    private List<AdItem> items;
    private String name;
    private String token;
    /**
     * Stays 0 unless setWeight is called; it exists only to be written by toJson.
     */
    private float weight;
    /**
     * Null unless setExtraArray is called; while null it adds nothing to toJson's output, because
     * JSONObject.put with a null value removes the key instead of storing it.
     */
    private JSONArray extraArray;
    private String imageUrl;
    private String description;

    private String pkgName;
    private String landingUrl;


    /**
     * Every read sits in a single try that swallows any Throwable. A null argument or a missing
     * nested object therefore leaves every field null, and a failure midway keeps the fields read
     * so far and leaves the rest null. optString yields an empty string, not null, for a missing
     * key, and isValid treats that the same as null.
     */
    public AdMeta(JSONObject jsonObject) {

        try {
            final JSONObject data = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{
                    58819,
                    179,
                    162,
                    160,
                    168,
                    162,
                    164,
                    166
            }));
            url = data.optString(decrypt_string.decrypt(new int[]{
                    20165,
                    164,
                    181,
                    181,
                    154,
                    171,
                    164,
                    168,
                    160
            }));
            name = data.optString(decrypt_string.decrypt(new int[]{
                    57164,
                    58,
                    41,
                    62,
                    63,
                    37,
                    35,
                    34,
                    19,
                    34,
                    45,
                    33,
                    41
            }));
            type = data.optString(decrypt_string.decrypt(new int[]{
                    6886,
                    130,
                    131,
                    144,
                    131,
                    138,
                    137,
                    150,
                    131,
                    148,
                    185,
                    136,
                    135,
                    139,
                    131
            }));
            // The list is created only after url, name and type are read, so if the nested object
            // is missing it stays null; isValid and toJson both allow for a null list.
            items = new ArrayList<>();

            JSONArray jsonArray = data.optJSONArray(decrypt_string.decrypt(new int[]{
                    17657,
                    137,
                    156,
                    139,
                    148,
                    144,
                    138,
                    138,
                    144,
                    150,
                    151,
                    138
            }));
            // optJSONArray gives null for a missing key or a non-array value, and the list then
            // stays empty. optJSONObject gives null for an element that is not an object, and
            // AdItem's constructor then throws on it; the outer catch ends parsing there, so
            // pkgName, token, landingUrl, imageUrl and description stay null.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject item = jsonArray.optJSONObject(i);
                    items.add(new AdItem(item));
                }
            }

            pkgName = data.optString(decrypt_string.decrypt(new int[]{
                    44888,
                    40,
                    55,
                    52,
                    49,
                    59,
                    33,
                    7,
                    45,
                    42,
                    52
            }));

            token = data.optString(decrypt_string.decrypt(new int[]{
                    58819,
                    179,
                    162,
                    160,
                    168,
                    162,
                    164,
                    166
            }));

            // The second key is tried only when the first read gives an empty string, which is
            // what optString returns for a missing key.
            if (TextUtils.isEmpty(token)) {
                token = data.optString(decrypt_string.decrypt(new int[]{
                        29701,
                        117,
                        100,
                        102,
                        110,
                        100,
                        98,
                        96,
                        90,
                        107,
                        100,
                        104,
                        96
                }));
            }

            landingUrl = data.optString(decrypt_string.decrypt(new int[]{
                    38874,
                    179,
                    185,
                    181,
                    180,
                    133,
                    175,
                    168,
                    182
            }));

            imageUrl = data.optString(decrypt_string.decrypt(new int[]{
                    45062,
                    98,
                    99,
                    117,
                    101,
                    89,
                    115,
                    116,
                    106
            }));


            description = data.optString(decrypt_string.decrypt(new int[]{
                    31659,
                    217,
                    206,
                    204,
                    244,
                    197,
                    222,
                    198,
                    201,
                    206,
                    217
            }));
        } catch (Throwable ignored) {
        }
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setWeight(float w) {
        this.weight = w;
    }

    public void setExtraArray(JSONArray array) {
        extraArray = array;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Requires url, name, type, pkgName and imageUrl to be non-empty and at least one parsed item;
     * token, landingUrl, description, weight and the extra array are not checked. For example, an
     * ad with every string set but an empty item array is rejected, and so is one whose
     * constructor failed, since its fields are null.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.isEmpty(getType())) {
            return false;
        }
        if (items == null || items.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new object on each call. Each put has its own try, so a failure on one key is
     * printed and the keys after it are still written. Null fields are dropped because put with a
     * null value removes the key, while empty strings from optString are written as they are.
     */
    public String toJson() {
        final JSONObject data = new JSONObject();
        try {
            data.put(decrypt_string.decrypt(new int[]{
                    1086,
                    95,
                    78,
                    78,
                    97,
                    80,
                    95,
                    83,
                    91
            }), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    21436,
                    221,
                    204,
                    204,
                    227,
                    202,
                    217,
                    206,
                    207,
                    213,
                    211,
                    210
            }), name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    27661,
                    105,
                    104,
                    123,
                    104,
                    97,
                    98,
                    125,
                    104,
                    127,
                    82,
                    99,
                    108,
                    96,
                    104
            }), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    55749,
                    181,
                    164,
                    166,
                    174,
                    164,
                    162,
                    160,
                    154,
                    171,
                    164,
                    168,
                    160
            }), token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JSONArray array = new JSONArray();
        // The list is null only when the constructor failed before creating it; the array is then
        // written empty, as it is for an ad with no items.
        if (items != null) {
            for (AdItem item : items) {
                array.put(item.toJson());
            }
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    23897,
                    41,
                    60,
                    43,
                    52,
                    48,
                    42,
                    42,
                    48,
                    54,
                    55,
                    42
            }), array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    1987,
                    179,
                    177,
                    170,
                    181,
                    162,
                    160,
                    186,
                    156,
                    179,
                    172,
                    175,
                    170,
                    160,
                    186,
                    156,
                    182,
                    177,
                    175
            }), pkgName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The float is widened to double for put, which throws for NaN or an infinite value; the
        // catch then prints it and the key is left out.
        try {
            data.put(decrypt_string.decrypt(new int[]{
                    40468,
                    103,
                    119,
                    123,
                    102,
                    113
            }), weight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            data.put(decrypt_string.decrypt(new int[]{
                    11607,
                    52,
                    37,
                    50,
                    54,
                    35,
                    62,
                    33,
                    50,
                    8,
                    35,
                    54,
                    48,
                    36
            }), extraArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    58041,
                    221,
                    220,
                    202,
                    218,
                    230,
                    204,
                    203,
                    213
            }), imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    40866,
                    208,
                    199,
                    197,
                    253,
                    204,
                    215,
                    207,
                    192,
                    199,
                    208
            }), description);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put(decrypt_string.decrypt(new int[]{
                    37477,
                    12,
                    6,
                    10,
                    11,
                    58,
                    16,
                    23,
                    9
            }), landingUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * Name/value pair parsed from one element of the items array. Both fields are empty strings
     * when their keys are absent, and a null element makes the constructor throw.
     */
    private static class AdItem {
        private final String name;
        private final String value;

        public AdItem(JSONObject jsonObject) {
            name = jsonObject.optString(decrypt_string.decrypt(new int[]{
                    5490,
                    2,
                    23,
                    0,
                    31,
                    27,
                    1,
                    1,
                    27,
                    29,
                    28,
                    45,
                    28,
                    19,
                    31,
                    23
            }));
            value = jsonObject.optString(decrypt_string.decrypt(new int[]{
                    57242,
                    234,
                    255,
                    232,
                    247,
                    243,
                    233,
                    233,
                    243,
                    245,
                    244,
                    197,
                    254,
                    255,
                    233,
                    249
            }));
        }

        /**
         * Returns the object itself rather than a string so the outer toJson can nest it in its
         * array. value is put before name, and a failure on either is printed without stopping the
         * other.
         */
        private JSONObject toJson() {
            final JSONObject data = new JSONObject();
            try {
                data.put(decrypt_string.decrypt(new int[]{
                        3936,
                        16,
                        5,
                        18,
                        13,
                        9,
                        19,
                        19,
                        9,
                        15,
                        14,
                        63,
                        4,
                        5,
                        19,
                        3
                }), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                data.put(decrypt_string.decrypt(new int[]{
                        41207,
                        135,
                        146,
                        133,
                        154,
                        158,
                        132,
                        132,
                        158,
                        152,
                        153,
                        168,
                        153,
                        150,
                        154,
                        146
                }), name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;
        }
    }
}
