package com.qq.e.dl.expr;

import org.json.JSONObject;

/** A fixed value of a template; its string form is the value's text. */
public class ConstantExpr extends ActionArgs {
    protected final Object value;

    ConstantExpr(Object value) {
        this.value = value;
    }

    @Override
    public Object evaluateAll(JSONObject... variables) {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
