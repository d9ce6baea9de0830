/*
 * Builds a metric report on top of BaseParams, storing each value through put under a fixed key
 * and supplying its own report type.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.d0.device.ConfigMode;

public class MetricRecord extends BaseParams {

    public MetricRecord(int reportId) {
        super(reportId);
    }

    public MetricRecord(String reportId) {
        super(reportId);
    }

    public void applyRequest(ConfigMode mode) {
        // A null mode leaves the params untouched.
        if(mode != null) {
            Integer value = mode.getValue();
            put(decrypt_string.decrypt(new int[]{9749, 118, 97}), value);
        }
    }

    @Override
    protected String getReportType() {
        return decrypt_string.decrypt(new int[]{22464, 176, 169});
    }

    /**
     * Setters store the value and return this for chaining.
     */
    public MetricRecord setCount(int count) {
        put(decrypt_string.decrypt(new int[]{10361, 11, 10}), count);
        return this;
    }

    /**
     * The timestamp is stored as the long passed in; no unit conversion happens here.
     */
    public MetricRecord setTimestamp(long timestamp) {
        put(decrypt_string.decrypt(new int[]{63902, 250, 235}), timestamp);
        return this;
    }

    /** The step's result code (as EventRecord sends it). */
    public MetricRecord setCode(int code) {
        put("code", code);
        return this;
    }

    public MetricRecord setDuration(long duration) {
        put("duration", duration);
        return this;
    }
}
