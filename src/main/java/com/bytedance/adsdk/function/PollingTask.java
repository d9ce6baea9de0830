package com.bytedance.adsdk.function;

import org.json.JSONObject;

/**
 * One of the four template functions that FunctionEvaluator names. Nothing in the code shows
 * what it computes, so it yields no value (null), as an unknown function would.
 */
public class PollingTask implements FunctionInterface {
    @Override
    public Object call(JSONObject data, Object[] args) {
        return null;
    }
}
