package com.bytedance.adsdk.ugeno.expression;

import org.json.JSONObject;

/** Parses the expressions written in template values. */
public interface ExpressionParser {
    Expression parse(String expression);

    /** A parsed expression, evaluated against the template's data. */
    interface Expression {
        Object evaluate(JSONObject data);
    }
}
