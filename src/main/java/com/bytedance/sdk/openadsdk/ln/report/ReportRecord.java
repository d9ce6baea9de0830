package com.bytedance.sdk.openadsdk.ln.report;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;

/**
 * One video event on its way to the event log: the ad, its event tag, the event's parameter JSON
 * and the report part that writes its own fields into that JSON when the event is sent.
 */
public class ReportRecord<T extends JsonWritable> {
    private final AdModel adModel;
    private final String tag;
    private final JSONObject params;
    private final T report;
    private boolean materialCheck;

    public ReportRecord(AdModel adModel, String tag, JSONObject params, T report) {
        this.adModel = adModel;
        this.tag = tag;
        this.params = params != null ? params : new JSONObject();
        this.report = report;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getParams() {
        return params;
    }

    public T getReport() {
        return report;
    }

    /** Whether the event name depends on the ad carrying all three material types. */
    public boolean isMaterialCheck() {
        return materialCheck;
    }

    public void setMaterialCheck(boolean materialCheck) {
        this.materialCheck = materialCheck;
    }
}
