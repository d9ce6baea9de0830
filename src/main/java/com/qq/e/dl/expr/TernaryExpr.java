package com.qq.e.dl.expr;

import org.json.JSONObject;

/** ${cond};?{a}:{b}: the first value when the condition holds, else the second. */
class TernaryExpr extends Binding {
    private final ActionArgs condition;
    private final ActionArgs whenTrue;
    private final ActionArgs whenFalse;

    TernaryExpr(ActionArgs condition, ActionArgs whenTrue, ActionArgs whenFalse, String expr) {
        super(expr);
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    /** Null, false, 0, "" and "false" are false; any other value is true. */
    private static boolean isTrue(Object value) {
        if (value == null || JSONObject.NULL.equals(value)) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString();
        return text.length() > 0 && !"false".equalsIgnoreCase(text) && !"0".equals(text);
    }

    @Override
    Object evaluate(JSONObject variables) {
        ActionArgs chosen = isTrue(condition.evaluateAll(variables)) ? whenTrue : whenFalse;
        return chosen == null ? null : chosen.evaluateAll(variables);
    }
}
