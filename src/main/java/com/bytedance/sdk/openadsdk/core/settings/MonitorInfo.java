/*
 * Parses an extra-info block from an ad's JSON. The block holds a type, title, description, url,
 * deep link and a list of ItemInfo entries. fillJson writes the same values back under one nested
 * object. The static helpers fetch the instance through AdModel.getMonitorInfo and turn it into
 * validity checks, urls and display text, with fallbacks when none is attached.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorInfo {
    private String deepLink;
    private String desc;
    private ArrayList<ItemInfo> items;
    private String title;
    private int type = 0;
    private String url;

    public MonitorInfo(JSONObject json) {
        // The fallback title and description are set before parsing. They survive a null json, a
        // missing config object or missing keys, because the optString calls below take them as
        // defaults.
        this.title = decrypt_string.decrypt(new int[]{39983, 118178, 125732, 119343, 119301, 73624, 118777});
        this.desc = decrypt_string.decrypt(new int[]{31116, 73592, 73878, 73946, 76605});
        this.items = new ArrayList<>();
        if (json == null) {
            return;
        }
        // Every field comes from this one nested object. If it is absent, type stays 0, url and
        // deepLink stay null, and items stays empty.
        JSONObject config = json.optJSONObject(decrypt_string.decrypt(new int[]{56810, 154, 134, 139, 147, 181, 139, 141, 139, 131, 132}));
        if (config != null) {
            this.type = config.optInt(decrypt_string.decrypt(new int[]{57213, 28, 26, 28, 20, 19, 34, 9, 4, 13, 24}), 0);
            this.title = config.optString(decrypt_string.decrypt(new int[]{17198, 75, 64, 90, 92, 79, 64, 77, 75, 113, 94, 92, 75, 72, 71, 86}), this.title);
            this.desc = config.optString(decrypt_string.decrypt(new int[]{44270, 139, 128, 154, 156, 143, 128, 141, 139, 177, 157, 155, 136, 136, 135, 150}), this.desc);
            // Unlike title and desc, url and deepLink have no fallback, so a missing key yields an
            // empty string.
            this.url = config.optString(decrypt_string.decrypt(new int[]{40016, 32, 34, 53, 15, 35, 53, 35, 35, 57, 63, 62, 35}));
            this.deepLink = config.optString(decrypt_string.decrypt(new int[]{25804, 188, 160, 173, 181, 147, 173, 171, 173, 165, 162, 147, 190, 165, 184}));
            JSONArray itemArray = config.optJSONArray(decrypt_string.decrypt(new int[]{53648, 241, 247, 241, 249, 254, 207, 244, 249, 241, 252, 255, 247, 207, 243, 255, 254, 246, 249, 247}));
            if (itemArray != null) {
                this.items = new ArrayList<>();
                // Array entries that are not JSON objects are skipped, so items can be shorter
                // than the array.
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemJson = itemArray.optJSONObject(i);
                    if (itemJson != null) {
                        this.items.add(new ItemInfo(itemJson));
                    }
                }
            }
        }
    }

    /**
     * Each put has its own try, so a failure on one key does not stop the others. With org.json,
     * putting a null url or deepLink removes that key instead of storing null.
     */
    public void fillJson(JSONObject target) {
        JSONObject config = new JSONObject();
        try {
            config.put(decrypt_string.decrypt(new int[]{59179, 74, 76, 74, 66, 69, 116, 95, 82, 91, 78}), this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            config.put(decrypt_string.decrypt(new int[]{3397, 32, 43, 49, 55, 36, 43, 38, 32, 26, 53, 55, 32, 35, 44, 61}), this.title);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            config.put(decrypt_string.decrypt(new int[]{10667, 206, 197, 223, 217, 202, 197, 200, 206, 244, 216, 222, 205, 205, 194, 211}), this.desc);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        try {
            config.put(decrypt_string.decrypt(new int[]{15887, 127, 125, 106, 80, 124, 106, 124, 124, 102, 96, 97, 124}), this.url);
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
        try {
            config.put(decrypt_string.decrypt(new int[]{559, 95, 67, 78, 86, 112, 78, 72, 78, 70, 65, 112, 93, 70, 91}), this.deepLink);
        } catch (JSONException e5) {
            e5.printStackTrace();
        }
        try {
            // Items are written as their original JSON. Any selected flag changed through
            // setSelected is not saved, and an empty list still produces an empty array.
            JSONArray itemArray = new JSONArray();
            ArrayList<ItemInfo> arrayList = this.items;
            if (arrayList != null && arrayList.size() != 0) {
                Iterator<ItemInfo> it = this.items.iterator();
                while (it.hasNext()) {
                    itemArray.put(it.next().getJson());
                }
            }
            config.put(decrypt_string.decrypt(new int[]{51237, 68, 66, 68, 76, 75, 122, 65, 76, 68, 73, 74, 66, 122, 70, 74, 75, 67, 76, 66}), itemArray);
        } catch (JSONException e6) {
            // A failure here is rethrown as an unchecked exception, unlike the other keys, whose
            // failures are only printed.
            throw new RuntimeException(e6);
        }
        try {
            // The whole block is nested under a single key of target and replaces any value
            // already stored there.
            target.put(decrypt_string.decrypt(new int[]{44125, 45, 49, 60, 36, 2, 60, 58, 60, 52, 51}), config);
        } catch (JSONException e7) {
            e7.printStackTrace();
        }
    }

    /**
     * Returns true only when info exists, RequestConfig.isFlagEnabled is false for the model, type
     * is 1, 2 or 3, and url is non-empty.
     */
    public static boolean isValidExtra(AdModel adModel) {
        MonitorInfo extraInfo = getExtraInfo(adModel);
        boolean result = false;
        if (extraInfo == null) {
            return false;
        }
        if (RequestConfig.isFlagEnabled(adModel)) {
            return false;
        }
        int type = extraInfo.type;
        if ((type == 1 || type == 2 || type == 3) && !TextUtils.isEmpty(extraInfo.url)) {
            result = true;
        }
        return result;
    }

    public static boolean isExtraMatch(AdModel adModel) {
        MonitorInfo extraInfo = getExtraInfo(adModel);
        boolean result = false;
        if (extraInfo == null) {
            return false;
        }
        int type = extraInfo.type;
        // Narrows isValidExtra to types 1 and 3. For example, type 2 with a url passes
        // isValidExtra but fails here.
        if ((type == 1 || type == 3) && isValidExtra(adModel)) {
            result = true;
        }
        return result;
    }

    public static String getUrl(AdModel adModel) {
        MonitorInfo extraInfo = getExtraInfo(adModel);
        if (extraInfo == null) {
            return null;
        }
        return extraInfo.url;
    }

    public static String getDeepLink(AdModel adModel) {
        MonitorInfo extraInfo = getExtraInfo(adModel);
        if (extraInfo == null) {
            return null;
        }
        return extraInfo.deepLink;
    }

    /**
     * Appends a fixed suffix to text.
     */
    public static String appendPath(String text) {
        return text + decrypt_string.decrypt(new int[]{44379, 58, 60, 58, 50, 53});
    }

    public static String appendQuery(String text) {
        return text + decrypt_string.decrypt(new int[]{11612, 63, 41, 47, 40, 51, 49, 3, 61, 59, 61, 53, 50});
    }

    /**
     * Without info, the result is one fixed string when both text and prefix are empty, and
     * otherwise a fixed head followed by prefix and then text. With info, the stored title (or
     * that same head if the title is empty) comes first. Next comes either the description or its
     * fallback when text and prefix are both empty, or prefix followed by text.
     */
    public static String buildTitleDesc(AdModel adModel, String text, String prefix) {
        MonitorInfo extraInfo = getExtraInfo(adModel);
        if (extraInfo == null) {
            if (TextUtils.isEmpty(text) && TextUtils.isEmpty(prefix)) {
                return decrypt_string.decrypt(new int[]{22039, 67482, 74012, 71703, 71741, 120224, 67009, 78051, 69389, 69441, 66726});
            }
            return decrypt_string.decrypt(new int[]{44631, 131034, 121180, 122967, 123005, 77280, 130433}) + prefix + text;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(extraInfo.title) ? decrypt_string.decrypt(new int[]{44631, 131034, 121180, 122967, 123005, 77280, 130433}) : extraInfo.title);
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(prefix)) {
            sb.append(TextUtils.isEmpty(extraInfo.desc) ? decrypt_string.decrypt(new int[]{60782, 101274, 111732, 111672, 114655}) : extraInfo.desc);
        } else {
            sb.append(prefix);
            sb.append(text);
        }
        return sb.toString();
    }

    /**
     * Returns the instance's own list, so changes to it affect the stored info. Without info, a
     * new empty list is returned.
     */
    public static ArrayList<ItemInfo> getItems(AdModel adModel) {
        MonitorInfo extraInfo = getExtraInfo(adModel);
        if (extraInfo != null) {
            return extraInfo.items;
        }
        return new ArrayList<>();
    }

    private static MonitorInfo getExtraInfo(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getMonitorInfo();
    }

    /** The key of an ad's second status registration (its play-again round), released with it. */
    public static String getLinkedKey(String key) {
        return key + "_again";
    }
}
