package com.qq.e.dl.expr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An expression of a template value: a constant, a ${path} binding, a ternary or a concatenation.
 * It is evaluated with the data objects given; the typed views read the value it gives.
 */
public abstract class ActionArgs {

    /** The value with these data objects (null when it has none). */
    public abstract Object evaluateAll(JSONObject... variables);

    /** The same expression, or a cheaper one that gives the same values. */
    public ActionArgs simplify() {
        return this;
    }

    public String evaluateString(JSONObject... variables) {
        Object value = evaluateAll(variables);
        return value == null ? null : String.valueOf(value);
    }

    /** The value as a number: numbers as they are, numeric text parsed, anything else 0. */
    public int asInt(JSONObject... variables) {
        return (int) toDouble(evaluateAll(variables));
    }

    public float asFloat(JSONObject... variables) {
        return (float) toDouble(evaluateAll(variables));
    }

    /** The number of items of an array value, or the value as a number. */
    public int asCount(JSONObject... variables) {
        Object value = evaluateAll(variables);
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length();
        }
        return (int) toDouble(value);
    }

    /** The value as a length (absolute or a percentage). */
    public ExprResult resolve(JSONObject... variables) {
        return new ExprResult(evaluateAll(variables));
    }

    /** The value without data (a constant's own value). */
    public Object getValue() {
        return evaluateAll();
    }

    public ExprResult toExprResult() {
        return resolve();
    }

    static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
