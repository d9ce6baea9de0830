package com.qq.e.comm.plugin.edgeanalytics;

import org.json.JSONObject;

/** The outcome of an edge-analytics request: its result, or the failure code. */
public interface EdgeCallback {
    /** The result; the flag says whether the request had timed out first. */
    void onResult(boolean timedOut, JSONObject result);

    void onFailure(int code);
}
