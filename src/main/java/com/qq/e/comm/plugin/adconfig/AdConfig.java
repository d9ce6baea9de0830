/*
 * Parses a config JSON object into app-level values and a list of AdSlot objects, and keeps the
 * raw JSON text so getConfigContent can return it. The constructor builds one AdSlot per array
 * entry, in array order, and merges each slot's ad map into a single extraMap. The getters return
 * the internal list and map fields directly rather than copies.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {

    /**
     * The 30000 default survives only when the constructor is given null; for a non-null object
     * that lacks the key, optInt yields 0.
     */
    private int timeout = 30000;
    private String appId;
    private String token;
    private List<AdSlot> slots;
    private HashMap<String, String> extraMap;
    /** The config as received, sent back with the next fetch. */
    private String content;

    /**
     * With null input every field except timeout stays null, so getAppId, getSlots, getExtraMap
     * and the other getters return null.
     */
    public AdConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            content = jsonObject.toString();
            appId = jsonObject.optString(decrypt_string.decrypt(new int[]{64381, 11, 24, 15, 14, 20, 18, 19}));
            token = jsonObject.optString(decrypt_string.decrypt(new int[]{40211, 96, 102, 122, 119}));
            timeout = jsonObject.optInt(decrypt_string.decrypt(new int[]{20119, 226, 231, 243, 246, 227, 242, 200, 254, 249, 227, 242, 229, 225, 246, 251}));
            extraMap = new HashMap<>();
            slots = new ArrayList<>();
            JSONArray ret = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{63426, 175, 167, 166, 171, 163, 182, 171, 173, 172, 157, 174, 171, 177, 182}));
            if (ret != null && ret.length() > 0) {
                for (int i = 0; i < ret.length(); i++) {
                    AdSlot adSlot = new AdSlot(ret.optJSONObject(i));
                    slots.add(adSlot);
                    // Keys from all slots land in one map, so when two slots share a key the later
                    // slot's value replaces the earlier one.
                    extraMap.putAll(adSlot.getAdMap());
                }
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public List<AdSlot> getSlots() {
        return slots;
    }

    public String getConfigContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public int getTimeout() {
        return timeout;
    }

    public HashMap<String, String> getExtraMap() {
        return extraMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{9258, 92, 79, 88, 89, 67, 69, 68, 16, 10}) + appId + decrypt_string.decrypt(new int[]{10228, 216, 212, 129, 132, 144, 149, 128, 145, 189, 154, 128, 145, 134, 130, 149, 152, 206, 212}) + timeout + decrypt_string.decrypt(new int[]{45556, 216, 212, 153, 145, 144, 157, 149, 128, 157, 155, 154, 171, 152, 157, 135, 128, 206}));
        // Substitutes an empty list so that a config built from null can still be printed without
        // iterating a null list.
        for (AdSlot slot : slots == null ? new ArrayList<AdSlot>() : slots) {
            sb.append(decrypt_string.decrypt(new int[]{19306, 96}));
            sb.append(slot);
        }
        return sb.toString();
    }

}
