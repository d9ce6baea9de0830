/*
 * Report payload built on a copied ReportTarget. It starts with two fixed integer entries and
 * offers chainable setters, each storing one boxed value under its own key. ReportHelper calls
 * setSource and setPosition on every event it builds through buildEvent, with POSITION_START or
 * POSITION_END as the position.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportTarget;

import java.util.Iterator;

import org.json.JSONObject;

public class ReportEvent extends ReportTarget {
    /**
     * Position values chosen by ReportHelper.buildEvent: start when beFront is true, end
     * otherwise.
     */
    static final int POSITION_START = 1;
    static final int POSITION_END = 2;

    public ReportEvent(ReportTarget target) {
        super(target);
        // Every instance carries these two entries, 1 and 2, before any setter runs.
        Integer frontValue = Integer.valueOf(1);
        put(decrypt_string.decrypt(new int[]{19175, 144, 145, 184, 151, 149, 136, 128, 149, 130, 148, 148}), frontValue);
        Integer androidValue = Integer.valueOf(2);
        put(decrypt_string.decrypt(new int[]{57598, 151, 141, 161, 145, 152, 152, 146, 151, 144, 155}), androidValue);
    }

    public ReportEvent setDuration(long duration) {
        Long durationValue = Long.valueOf(duration);
        put(decrypt_string.decrypt(new int[]{60607, 220, 208, 204, 203, 224, 203, 214, 210, 218}), durationValue);
        return this;
    }

    public ReportEvent putAll(JSONObject jsonObject) {
        // A null object adds nothing and still returns this, so callers can pass optional extras
        // straight through.
        if (jsonObject == null) {
            return this;
        }
        Iterator<String> itr = jsonObject.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            // opt gives the raw value for each key, so nested objects and arrays are stored as
            // they are.
            put(key, jsonObject.opt(key));
        }
        return this;
    }

    public ReportEvent setErrorCode(int code) {
        Integer codeValue = Integer.valueOf(code);
        put(decrypt_string.decrypt(new int[]{27013, 239, 246, 218, 236, 235, 239, 224, 230, 241, 218, 246, 230, 224, 235, 224}), codeValue);
        return this;
    }

    public ReportEvent setNetworkType(int networkType) {
        Integer typeValue = Integer.valueOf(networkType);
        put(decrypt_string.decrypt(new int[]{63183, 160, 189, 166, 168, 166, 161, 144, 170, 189, 189, 160, 189, 144, 172, 160, 171, 170}), typeValue);
        return this;
    }


    public ReportEvent setSource(int source) {
        Integer sourceValue = Integer.valueOf(source);
        put(decrypt_string.decrypt(new int[]{32257, 109, 113, 94, 117, 120, 113, 100}), sourceValue);
        return this;
    }

    public ReportEvent setPosition(int pos) {
        Integer posValue = Integer.valueOf(pos);
        put(decrypt_string.decrypt(new int[]{18530, 1, 14, 11, 1, 9, 61, 16, 7, 19, 61, 22, 27, 18, 7}), posValue);
        return this;
    }

}
