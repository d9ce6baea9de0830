/*
 * Holds an event tag, an event label, an extras object and an ad model, and converts them to and
 * from a JSONObject. fromJson reads each field into a local under a key returned by
 * decrypt_string.decrypt, then builds the result through create() and the chained setters. toJson
 * writes the fields back under their own decrypted keys and leaves out extras and the model when
 * they are null. Each setter returns the same instance so the calls can be chained.
 */
package com.bytedance.sdk.openadsdk.core.oe.bridge;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class BridgeEventData {
    public AdModel model;
    public String eventTag;
    public String eventLabel;
    public JSONObject extras;

    public static BridgeEventData create() {
        return new BridgeEventData();
    }


    /**
     * Returns null only for null input; otherwise it always returns an instance, and a key absent
     * from the JSON leaves its field null, because optString is given a null fallback and
     * optJSONObject yields null for a missing key.
     */
    public static BridgeEventData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        String fEventTagName = decrypt_string.decrypt(new int[]{12117, 33, 52, 50});
        String fEventTag = null;
        String fEventLabel = null;
        JSONObject fExtras = null;
        AdModel fModel = null;
        // The first failing read leaves this and all later values unset
        try {
            fEventTag = jsonObject.optString(fEventTagName, null);
            String fEventLabelName = decrypt_string.decrypt(new int[]{51902, 210, 223, 220, 219, 210});
            fEventLabel = jsonObject.optString(fEventLabelName, null);
            String extras = decrypt_string.decrypt(new int[]{17108, 177, 172, 160, 166, 181});
            fExtras = jsonObject.optJSONObject(extras);
            String fModelName = decrypt_string.decrypt(new int[]{53584, 61, 49, 36, 53, 34, 57, 49, 60, 15, 61, 53, 36, 49});
            // The nested object is passed to AdModelParser.parse even when optJSONObject found
            // nothing under the key.
            fModel = AdModelParser.parse(jsonObject.optJSONObject(fModelName));
        } catch (Exception ignored) {
        }
        // Built after the try block so that a partly read object still comes back, with whatever
        // values were read before any failure.
        return BridgeEventData.create()
                .setEventTag(fEventTag)
                .setEventLabel(fEventLabel)
                .setExtras(fExtras)
                .setModel(fModel);
    }

    public BridgeEventData setModel(AdModel model) {
        this.model = model;
        return this;
    }

    public BridgeEventData setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public BridgeEventData setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
        return this;
    }

    public BridgeEventData setExtras(JSONObject extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Never returns null; a failing put is swallowed, so any keys after it are left out. The model
     * is nested as its own toJson output, not as the AdModel object.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        String fEventTagName = decrypt_string.decrypt(new int[]{16740, 16, 5, 3});
        String fEventLabelName = decrypt_string.decrypt(new int[]{61804, 0, 13, 14, 9, 0});
        String extras = decrypt_string.decrypt(new int[]{35165, 56, 37, 41, 47, 60});
        String fModelName = decrypt_string.decrypt(new int[]{23842, 79, 67, 86, 71, 80, 75, 67, 78, 125, 79, 71, 86, 67});
        try {
            jsonObject.put(fEventTagName, eventTag);
            jsonObject.put(fEventLabelName, eventLabel);
            if (this.extras != null) {
                jsonObject.put(extras, this.extras);
            }
            if (model != null) {
                jsonObject.put(fModelName, model.toJson());
            }
        } catch (Exception ignored) {
        }
        return jsonObject;
    }
}
