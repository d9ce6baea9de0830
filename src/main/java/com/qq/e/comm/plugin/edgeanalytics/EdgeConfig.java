/*
 * Holds one event-reporting configuration, filled in by the nested Builder. Its setters first seed
 * defaults such as mask, delay, ad type, mode, app id and attachment. build or buildFromSignature
 * then overlays values read from a JSON object. That JSON must pass a flag check against the mask
 * and a match against an ad-type list; if either fails, the app id is cleared and every other
 * field keeps its seeded value. buildQuery and buildUrl turn the stored fields into strings, and
 * package-private getters expose the rest. applyJson reads the seeded fields, so the setters must
 * run before build.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeConfig {

    /**
     * Shared instance with only the field defaults, which the factory returns for unusable input.
     * setListener mutates it in place, so a listener set on it is shared by every holder.
     */
    public static final EdgeConfig EMPTY = new EdgeConfig();

    private EdgeConfig() {
    }

    /**
     * Joins key and value around a fixed separator by string concatenation, so a null key or value
     * appears as the text "null".
     */
    public static String appendKeyValue(String key, Object value) {
        return key + com.common.decrypt_string.decrypt(new int[]{24274, 141}) + value;
    }

    private String appId;
    private String eventId;
    private JSONObject extra;
    private JSONObject extraConfig;
    private int maxCount;
    private String placementId;
    private JSONObject attachment;
    private int mask;
    private long timeoutMillis;
    private long ttl;
    private int delay;
    private WeakReference<EdgeCallback> listener;
    private String sign;
    private boolean enabled;
    private String customValue;
    /**
     * Starts at -1, which checkFlag treats as no restriction when the JSON carries no flag.
     */
    private int lastState = -1;
    private boolean readyFlag = false;
    private boolean forceSendFlag = false;
    private int adType;
    /**
     * Mode 1 leaves the app id without a suffix; only 2 and 3 add one in applyJson.
     */
    private int mode = 1;
    /**
     * Set by matchesAdType to the position of the ad type in the JSON list; while it stays -1,
     * applyJson reads a single app id instead of indexing an array.
     */
    private int matchedIndex = -1;


    public static class Builder {

        /**
         * The builder owns exactly this instance and build returns it. Setters called after build
         * therefore change the already returned config.
         */
        private final EdgeConfig config = new EdgeConfig();


        public Builder setMask(int mask) {
            config.mask = mask;
            return this;
        }


        /**
         * Scales delay by unit code: 2 multiplies by 60, 3 by 3600 and 4 by 86400, 5 negates it,
         * and any other code keeps it. For example, setDelay(1, 2) stores 60. Large values with
         * unit 4 can overflow int.
         */
        public Builder setDelay(int delay, int unit) {
            switch (unit) {
                case 2:
                    delay *= 60;
                    break;
                case 3:
                    delay *= 60 * 60;
                    break;
                case 4:
                    delay *= 60 * 60 * 24;
                    break;
                case 5:
                    delay *= -1;
                    break;
            }
            config.delay = delay;
            return this;
        }


        public Builder setTtl(long ttl) {
            config.ttl = ttl;
            return this;
        }

        public Builder setAdType(AdType adType) {
            config.adType = adType.getId();
            return this;
        }

        /**
         * A null or empty signature returns the config with only seeded values and skips the flag
         * and type checks. Otherwise the string is parsed to JSON and handled as in build.
         */
        public EdgeConfig buildFromSignature(String signature) {
            if (TextUtils.isEmpty(signature)) {
                return config;
            }
            JsonWrapper wrapper1 = JsonWrapper.fromString(signature);
            return build(wrapper1.getJson());
        }

        /**
         * A null object skips applyJson entirely, so the seeded values stand as built.
         */
        public EdgeConfig build(JSONObject jsonObject) {
            if (jsonObject != null) {
                applyJson(jsonObject);
            }
            return config;
        }

        private Builder applyJson(JSONObject config) {

            // checkFlag runs first and records lastState. matchesAdType runs only when the flag
            // passes, and it sets matchedIndex, which the app id lookup uses further down. A
            // rejected config keeps its fields but has no app id, so hasAppAndPlacement is false.
            if (!this.config.checkFlag(config) || !this.config.matchesAdType(config)) {
                this.config.appId = null;
                return this;
            }

            try {
                this.config.extra = config.optJSONObject(com.common.decrypt_string.decrypt(new int[]{50940, 140}));
                this.config.placementId = config.optString(com.common.decrypt_string.decrypt(new int[]{56826, 137, 148}));
                // sign is the placement id itself when there is no extra object. Otherwise it is
                // the MD5 of the placement id, a separator and the text of extra, and it is also
                // written into extraConfig just below.
                this.config.sign = this.config.extra == null ? this.config.placementId :
                        Md5Util.stringMd5(this.config.placementId + com.common.decrypt_string.decrypt(new int[]{22457, 153}) + this.config.extra);
                this.config.extraConfig = config.optJSONObject(com.common.decrypt_string.decrypt(new int[]{58896, 116, 98}));
                // Replaces a missing object with an empty one so the put on the next line has a
                // target.
                if (this.config.extraConfig == null) {
                    this.config.extraConfig = new JSONObject();
                }
                this.config.extraConfig.put(com.common.decrypt_string.decrypt(new int[]{15054, 190, 166}), this.config.sign);
                // eventId is a fixed prefix followed by the placement id; an absent id still
                // leaves the prefix.
                this.config.eventId = com.common.decrypt_string.decrypt(new int[]{17508, 2, 59}) + this.config.placementId;
                // True only for a positive value; a missing key reads as 0 and so false.
                this.config.enabled = config.optInt(com.common.decrypt_string.decrypt(new int[]{13057, 115, 114, 100}), 0) > 0;
                this.config.maxCount = config.optInt(com.common.decrypt_string.decrypt(new int[]{35306, 154, 140}));
                this.config.readyFlag = config.optInt(com.common.decrypt_string.decrypt(new int[]{50555, 11, 19, 13})) > 0;
                this.config.forceSendFlag = config.optInt(com.common.decrypt_string.decrypt(new int[]{64679, 212, 197, 196}), 0) > 0;
                // For these fields the JSON overrides the seeded value, and a missing key keeps
                // it. A delay read here is taken as is, without the unit scaling done in setDelay.
                this.config.lastState = config.optInt(com.common.decrypt_string.decrypt(new int[]{53344, 18, 3}), this.config.lastState);
                this.config.delay = config.optInt(com.common.decrypt_string.decrypt(new int[]{214, 191, 160}), this.config.delay);
                this.config.timeoutMillis = config.optLong(com.common.decrypt_string.decrypt(new int[]{52773, 81, 74}), this.config.timeoutMillis);
                JSONArray appIds = config.optJSONArray(com.common.decrypt_string.decrypt(new int[]{8898, 176, 169, 174}));
                // After a type match, the app id comes from the array at the same index; optString
                // gives an empty string when the array is shorter. Otherwise a single key is read,
                // falling back to the app id set through setAppId.
                if (appIds != null && this.config.matchedIndex >= 0) {
                    this.config.appId = appIds.optString(this.config.matchedIndex);
                } else {
                    this.config.appId = config.optString(com.common.decrypt_string.decrypt(new int[]{60707, 81, 72}), this.config.appId);
                }
                this.config.mode = config.optInt(com.common.decrypt_string.decrypt(new int[]{25759, 251, 246, 242}), this.config.mode);
                // mode 2 suffixes the app id with the ad type, mode 3 with the custom value
                if (this.config.mode == 2) {
                    // Example: with ad type id 3 the app id becomes the old id, the separator and
                    // "3". In mode 3 a null custom value appends "null".
                    this.config.appId = EdgeConfig.appendKeyValue(this.config.appId, this.config.adType);
                } else if (this.config.mode == 3) {
                    this.config.appId = EdgeConfig.appendKeyValue(this.config.appId, this.config.customValue);
                }
                this.config.ttl = config.optLong(com.common.decrypt_string.decrypt(new int[]{9133, 222, 201}), this.config.ttl);
            } catch (Exception e) {
                // Any failure, such as a rejected put, clears the app id and logs the error.
                // Fields assigned before the failure keep their new values.
                this.config.appId = null;
                Logger.error(e.getMessage(), e);
            }
            return this;
        }


        public Builder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        public Builder setCustomValue(String customValue) {
            config.customValue = customValue;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAttachment(JSONObject attachment) {
            config.attachment = attachment;
            return this;
        }
    }

    static int parseType(JSONObject c) {
        // optInt yields 0 when the key is missing.
        return c.optInt(com.common.decrypt_string.decrypt(new int[]{28719, 95, 93, 74, 87, 95}));
    }

    static int parseCount(JSONObject c) {
        return c.optInt(com.common.decrypt_string.decrypt(new int[]{2702, 237, 225, 253}), 0);
    }

    static int parseLevel(JSONObject c) {
        // Defaults to 1 when the key is missing, unlike the two readers above.
        return c.optInt(com.common.decrypt_string.decrypt(new int[]{42886, 226, 239, 235}), 1);
    }

    static JSONArray parseEvents(JSONObject c) {
        // A single non-empty string under one key is wrapped into a one-element array; otherwise
        // the array under another key is returned, which may be null.
        String type = c.optString(com.common.decrypt_string.decrypt(new int[]{39769, 43, 50}));
        if (!TextUtils.isEmpty(type)) {
            return new JSONArray().put(type);
        } else {
            return c.optJSONArray(com.common.decrypt_string.decrypt(new int[]{33666, 240, 233, 238}));
        }
    }

    private boolean matchesAdType(JSONObject config) {

        // A missing list accepts any ad type and leaves matchedIndex unchanged. Otherwise the
        // first entry equal to adType wins: for [1, 4] and adType 4, matchedIndex becomes 1.
        // Non-numeric entries read as 0.
        JSONArray types = config.optJSONArray(com.common.decrypt_string.decrypt(new int[]{56637, 92, 73, 81}));
        if (types == null) {
            return true;
        }
        for (int i = 0; i < types.length(); i++) {
            if (types.optInt(i) == adType) {
                matchedIndex = i;
                return true;
            }
        }
        return false;
    }

    // The flag read from the config is remembered; -1 means no restriction.
    private boolean checkFlag(JSONObject c) {
        // A missing flag falls back to the last recorded value. It passes when the flag is -1 or
        // shares a bit with the mask: flag 5 with mask 4 gives 5 & 4 = 4 and passes, while mask 0
        // rejects every flag except -1.
        int flag = c.optInt(com.common.decrypt_string.decrypt(new int[]{58057, 187, 170}), lastState);
        lastState = flag;
        return flag == -1 || (flag & mask) != 0;
    }

    public EdgeConfig setListener(EdgeCallback listener) {
        // A null argument keeps any earlier listener. The reference is weak, so getListener can
        // return null once the callback has been collected.
        if (listener != null) {
            this.listener = new WeakReference<EdgeCallback>(listener);
        }
        return this;
    }

    String getSign() {
        return sign;
    }

    /**
     * Always puts the app id, then adds extra, the caller's attachment, a non-zero ad type, a
     * non-empty custom value and the builder's attachment, each under its own key. The JSON text
     * is wrapped between eventId plus a separator and a fixed suffix.
     */
    String buildQuery(JSONObject attachment) {
        JsonWrapper object = new JsonWrapper();
        object.put(com.common.decrypt_string.decrypt(new int[]{35062, 132, 157}), appId);

        if (extra != null) {
            object.put(com.common.decrypt_string.decrypt(new int[]{25638, 86}), extra);
        }
        if (attachment != null) {
            object.put(com.common.decrypt_string.decrypt(new int[]{64905, 234, 251}), attachment);
        }

        if (adType != 0) {
            object.put(com.common.decrypt_string.decrypt(new int[]{25988, 229, 224, 240}), adType);
        }

        if (!TextUtils.isEmpty(customValue)) {
            object.put(com.common.decrypt_string.decrypt(new int[]{49373, 173, 180, 185}), customValue);
        }

        if (this.attachment != null) {
            object.put(com.common.decrypt_string.decrypt(new int[]{31494, 99, 126, 114}), this.attachment);
        }
        return eventId + com.common.decrypt_string.decrypt(new int[]{5147, 51}) + object.getJson() + com.common.decrypt_string.decrypt(new int[]{15609, 208, 194});
    }

    String buildUrl(String baseUrl, JSONObject attachment, boolean encode) {
        StringBuilder url = new StringBuilder();
        // Fixed text, eventId, more fixed text, baseUrl and a closing fragment are concatenated in
        // this order.
        url.append(com.common.decrypt_string.decrypt(new int[]{47194, 44, 59, 40, 122})).append(eventId).append(com.common.decrypt_string.decrypt(new int[]{34938, 71, 28, 15, 20, 25, 14, 19, 21, 20, 82, 10, 27, 8, 27, 23, 9, 83, 1})).append(baseUrl).append(com.common.decrypt_string.decrypt(new int[]{37826, 191, 249}));
        // Without encode, the result ends at the fixed fragment and carries no query.
        if (encode) {
            url.append(buildQuery(attachment));
        }
        return url.toString();
    }

    int getMask() {
        return mask;
    }

    JSONObject getExtraConfig() {
        return extraConfig;
    }

    EdgeCallback getListener() {
        return listener == null ? null : listener.get();
    }

    int getDelay() {
        return delay;
    }

    int getMaxCount() {
        return maxCount;
    }

    String getAppId() {
        return appId;
    }

    String getEventId() {
        return eventId;
    }

    String getPlacementId() {
        return placementId;
    }

    long getTtl() {
        return ttl;
    }

    long getTimeoutMillis() {
        return timeoutMillis;
    }

    boolean isReady() {
        return readyFlag;
    }

    boolean hasAppAndPlacement() {
        // Both values must be non-empty; a config rejected in applyJson fails here because its app
        // id was cleared.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId);
    }

    boolean isEnabled() {
        return enabled;
    }

    boolean isForceSend() {
        return forceSendFlag;
    }

}
