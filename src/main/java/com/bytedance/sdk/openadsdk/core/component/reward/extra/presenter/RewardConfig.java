/*
 * Holds the settings for one reward display style: a url, an integer type, validity and skippable
 * flags, a JSON array of integer ids and a tag. It is made either by the Builder, which takes the
 * tag from a RewardDialog, or by parsing a JSON string. toJson writes the six fields under keys
 * decoded at run time, and toIdMap turns the ids into a lookup map.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.extra.presenter;

import com.bytedance.sdk.openadsdk.core.component.reward.extra.dialog.RewardDialog;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 奖励展示配置
 */
public class RewardConfig {
    String url;//url
    int type;//type
    boolean valid;//是否有效
    JSONArray ids;
    boolean skippable;//是不是可点跳过
    String tag;//为哪个样式设置的config

    /**
     * source must be non-null because the tag is read from it, so Builder.build needs setSource to
     * have been called.
     */
    private RewardConfig(String url, int type, boolean valid, JSONArray ids, boolean skippable, RewardDialog source) {
        this.url = url;
        this.type = type;
        this.valid = valid;
        this.ids = ids;
        this.skippable = skippable;
        this.tag = source.getTag();
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Maps each id to true, for example [3, 7] becomes {3=true, 7=true}. Any exception stops the
     * filling and returns what was gathered so far. Null ids give an empty map, and an element
     * that is not an Integer ends the loop at that point.
     */
    public Map<Integer, Boolean> toIdMap() {
        Map<Integer, Boolean> idMap = new HashMap<>();
        try {
            for (int i = 0; i < ids.length(); i++) {
                idMap.put((Integer) ids.get(i), true);
            }
        } catch (Exception ignore) {

        }
        return idMap;
    }

    /**
     * Invalid JSON leaves every field at its default: null, 0 or false. A missing key does not
     * throw, since optString gives "", optInt 0, optBoolean false and optJSONArray null. If a
     * field does throw, that field and all later ones keep their defaults. The tag comes from the
     * JSON here, not from a RewardDialog.
     */
    public RewardConfig(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        try {
            url = jsonObject.optString(decrypt_string.decrypt(new int[]{35334, 107, 99, 114, 103, 89, 107, 98, 51}));
        } catch (Exception ex) {
            return;
        }
        try {
            type = jsonObject.optInt(decrypt_string.decrypt(new int[]{1859, 32, 44, 45, 48, 54, 46, 38, 28, 55, 42, 46, 38}));
        } catch (Exception ex) {
            return;
        }
        try {
            valid = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{29314, 235, 241, 221, 244, 235, 230, 231, 237, 221, 225, 237, 239, 242, 238, 231, 246, 231, 230}));
        } catch (Exception ex) {
            return;
        }
        try {
            ids = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{19834, 8, 31, 13, 27, 8, 30, 37, 12, 31, 8, 19, 28, 3, 37, 27, 8, 8, 27, 3}));
        } catch (Exception ex) {
            return;
        }
        try {
            skippable = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{48458, 35, 57, 21, 39, 63, 62, 47}));
        } catch (Exception ex) {
            return;
        }
        try {
            tag = jsonObject.optString(decrypt_string.decrypt(new int[]{12554, 122, 102, 107, 115, 85, 107, 109, 107, 99, 100, 85, 121, 126, 120, 99, 100, 109}));
        } catch (Exception ex) {
        }
    }

    /**
     * Fields are written in a fixed order, and an exception returns the object with only the
     * fields put so far. A null url, ids or tag is left out of the object instead of being stored.
     */
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put(decrypt_string.decrypt(new int[]{36791, 218, 210, 195, 214, 232, 218, 211, 130}), url);
        } catch (Exception ex) {
            return data;
        }
        try {
            data.put(decrypt_string.decrypt(new int[]{65168, 243, 255, 254, 227, 229, 253, 245, 207, 228, 249, 253, 245}), type);
        } catch (Exception ex) {
            return data;
        }
        try {
            data.put(decrypt_string.decrypt(new int[]{44443, 242, 232, 196, 237, 242, 255, 254, 244, 196, 248, 244, 246, 235, 247, 254, 239, 254, 255}), valid);
        } catch (Exception ex) {
            return data;
        }
        try {
            data.put(decrypt_string.decrypt(new int[]{52122, 232, 255, 237, 251, 232, 254, 197, 236, 255, 232, 243, 252, 227, 197, 251, 232, 232, 251, 227}), ids);
        } catch (Exception ex) {
            return data;
        }
        try {
            data.put(decrypt_string.decrypt(new int[]{23616, 41, 51, 31, 45, 53, 52, 37}), skippable);
        } catch (Exception ex) {
            return data;
        }
        try {
            data.put(decrypt_string.decrypt(new int[]{42641, 225, 253, 240, 232, 206, 240, 246, 240, 248, 255, 206, 226, 229, 227, 248, 255, 246}), tag);
        } catch (Exception ex) {
            return data;
        }
        return data;
    }


    public static class Builder {
        String url;
        int type;
        boolean valid;
        JSONArray ids;
        boolean skippable;
        RewardDialog source;

        public RewardConfig build() {
            return new RewardConfig(url, type, valid, ids, skippable, source);
        }


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setValid(boolean valid) {
            this.valid = valid;
            return this;
        }

        /**
         * The set's elements are copied into a JSONArray in the set's iteration order.
         */
        public Builder setIds(Set<Integer> idsSet) {
            this.ids = new JSONArray(idsSet);
            return this;
        }

        public Builder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        public Builder setSource(RewardDialog source) {
            this.source = source;
            return this;
        }
    }


}
