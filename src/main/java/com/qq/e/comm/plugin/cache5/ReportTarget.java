package com.qq.e.comm.plugin.cache5;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a report is about (placement, ad, app package, ad type), as key/value pairs that go into
 * the report record. Subclasses add their own fixed fields in their constructors.
 */
public class ReportTarget {
    public static final String KEY_POS_ID = "posid";
    public static final String KEY_AD_ID = "adid";
    public static final String KEY_TRACE_ID = "traceid";
    public static final String KEY_PACKAGE = "pkg";
    public static final String KEY_AD_TYPE = "adtype";

    protected final JSONObject data;

    public ReportTarget() {
        data = new JSONObject();
    }

    /** Copies the given target's fields; a null target gives an empty one. */
    public ReportTarget(ReportTarget target) {
        this();
        if (target != null) {
            putAll(target.data);
        }
    }

    public ReportTarget(JSONObject json) {
        this();
        putAll(json);
    }

    private void putAll(JSONObject json) {
        if (json == null) {
            return;
        }
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, json.opt(key));
        }
    }

    /** A null key or value is skipped. */
    public ReportTarget put(String key, Object value) {
        if (key != null && value != null) {
            try {
                data.put(key, value);
            } catch (JSONException ignored) {
                // NaN or infinite numbers are left out
            }
        }
        return this;
    }

    public Object get(String key) {
        return data.opt(key);
    }

    public ReportTarget setPosId(String posId) {
        return put(KEY_POS_ID, posId);
    }

    /** The placement the report is about; same field as the placement id. */
    public ReportTarget setTargetId(String targetId) {
        return setPosId(targetId);
    }

    public ReportTarget setAdId(String adId) {
        return put(KEY_AD_ID, adId);
    }

    public ReportTarget setTraceId(String traceId) {
        return put(KEY_TRACE_ID, traceId);
    }

    public ReportTarget setPackageName(String packageName) {
        return put(KEY_PACKAGE, packageName);
    }

    /** The resource (cache key) the report is about. */
    public ReportTarget setComponentId(String componentId) {
        return put("cid", componentId);
    }

    /** A number and a text that the reported item carries. */
    public ReportTarget setIntParam(int value) {
        return put("ival", value);
    }

    public ReportTarget setStringParam(String value) {
        return put("sval", value);
    }

    /** The ad's template type. */
    public ReportTarget setTemplateType(int templateType) {
        return put("tpl", templateType);
    }

    /** The item's own JSON. */
    public ReportTarget setAdJson(JSONObject json) {
        return put("ad", json);
    }

    public ReportTarget setAdType(AdType adType) {
        return adType == null ? this : put(KEY_AD_TYPE, adType.getValue());
    }

    /** The ad type code that report filters match, or null when unset. */
    public Integer getId() {
        return data.has(KEY_AD_TYPE) ? data.optInt(KEY_AD_TYPE) : null;
    }

    public String getPosId() {
        return data.optString(KEY_POS_ID);
    }

    public JSONObject toJson() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }

    /** The target of an ad: its placement, ad id, trace id, app package and ad type (empty for null). */
    public static ReportTarget from(AdData ad) {
        ReportTarget target = new ReportTarget();
        if (ad != null) {
            target.setPosId(ad.getPosId()).setAdId(ad.getAdId()).setTraceId(ad.getTraceId())
                    .setPackageName(ad.getPackageName()).setAdType(ad.getPlugin());
        }
        return target;
    }

    public static ReportTarget of(AdData ad) {
        return from(ad);
    }

    /** The target of an ad shown through a template: the ad's, with the template's key and type. */
    public static ReportTarget create(AdData ad, com.qq.e.comm.plugin.ad.CachedResource template) {
        ReportTarget target = from(ad);
        if (template != null) {
            target.setComponentId(template.getKey()).setTemplateType(template.getType());
        }
        return target;
    }
}
