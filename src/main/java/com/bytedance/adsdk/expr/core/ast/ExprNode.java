package com.bytedance.adsdk.expr.core.ast;

import com.bytedance.adsdk.expr.core.type.ValueType;

import org.json.JSONObject;

import java.util.Map;

/** A node of a parsed expression: it evaluates against the context's JSON objects. */
public interface ExprNode {
    Object eval(Map<String, JSONObject> data);

    ValueType getType();

    String describe();
}
