package com.bytedance.sdk.openadsdk.core.tracking.request;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad event put together by its reporter: the ad (its signature and raw JSON), the event's tag
 * and label, and the parameters its callback fills in; sent on the ad event log.
 */
public class AdRequestBuilder {
    private String signature;
    private String tag;
    private String label;
    private String rawJson;
    private String value;
    private String category;
    private String extra;

    public AdRequestBuilder setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public AdRequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AdRequestBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public AdRequestBuilder setRawJson(String rawJson) {
        this.rawJson = rawJson;
        return this;
    }

    /** The event's value, sent with its parameters when set. */
    public AdRequestBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    /** The event's category, sent with its parameters when set. */
    public AdRequestBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    /** The event's extra data as JSON text, its fields sent with the parameters. */
    public AdRequestBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /** Sends the event; a callback that fails leaves its parameters out, the event still goes. */
    public void send(JsonCallback callback) {
        JSONObject params = new JSONObject();
        if (callback != null) {
            try {
                callback.fillParams(params);
            } catch (JSONException ignored) {
            }
        }
        try {
            if (!TextUtils.isEmpty(value)) {
                params.put("value", value);
            }
            if (!TextUtils.isEmpty(category)) {
                params.put("category", category);
            }
            if (!TextUtils.isEmpty(extra)) {
                JSONObject extraJson = new JSONObject(extra);
                for (java.util.Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!params.has(key)) {
                        params.put(key, extraJson.opt(key));
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        JSONObject adJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(rawJson)) {
                adJson = new JSONObject(rawJson);
            }
            if (signature != null) {
                adJson.put("signature", signature);
            }
        } catch (JSONException ignored) {
        }
        AdEventReporter.onEvent(new AdModel(adJson), tag, label, params);
    }
}
