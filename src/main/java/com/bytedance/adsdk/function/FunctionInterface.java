package com.bytedance.adsdk.function;

import org.json.JSONObject;

/** A function callable from expressions; data is the context object the expression runs against. */
public interface FunctionInterface {
    Object call(JSONObject data, Object[] args);
}
