package com.qq.e.comm.plugin.cache5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report record: its report id, and the key/value pairs sent with it. The subclass names
 * the record type, which picks the batch it is sent in.
 */
public abstract class BaseParams {
    static final String KEY_ID = "id";
    static final String KEY_TYPE = "type";
    static final String KEY_TIME = "ts";
    static final String KEY_FILTER = "filter";
    static final String KEY_EXT = "ext";

    private final int reportId;
    private ReportTarget target;
    protected final JSONObject data = new JSONObject();

    protected BaseParams(int reportId) {
        this.reportId = reportId;
        put(KEY_ID, reportId);
        put(KEY_TIME, System.currentTimeMillis());
    }

    /** A report id given as text; text that is not a number gives id 0. */
    protected BaseParams(String reportId) {
        this(parseId(reportId));
    }

    private static int parseId(String reportId) {
        try {
            return Integer.parseInt(reportId == null ? "" : reportId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected abstract String getReportType();

    public int getReportId() {
        return reportId;
    }

    /** A null key or value is skipped. */
    public BaseParams put(String key, Object value) {
        if (key != null && value != null) {
            try {
                data.put(key, value);
            } catch (JSONException ignored) {
                // NaN or infinite numbers are left out
            }
        }
        return this;
    }

    public void setFilterIds(String ids) {
        put(KEY_FILTER, ids);
    }

    /** Copies the target's pairs into this record; null adds nothing. */
    public BaseParams setTarget(ReportTarget target) {
        this.target = target;
        if (target != null) {
            copy(target.toJson(), data);
        }
        return this;
    }

    public ReportTarget getTarget() {
        return target;
    }

    /** Puts the extra pairs under their own key; null adds nothing. */
    public BaseParams setParams(ReportParams params) {
        if (params != null) {
            put(KEY_EXT, params.toJson());
        }
        return this;
    }

    static void copy(JSONObject from, JSONObject to) {
        java.util.Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // NaN or infinite numbers are left out
            }
        }
    }

    /** The record as sent: its pairs plus its type. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        copy(data, json);
        try {
            json.put(KEY_TYPE, getReportType());
        } catch (JSONException ignored) {
            // a String value never fails
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
