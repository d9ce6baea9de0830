package com.qq.e.dl.expr;

import org.json.JSONObject;

/** An expression whose value comes from the data it is evaluated with. */
public abstract class Binding extends ActionArgs {
    protected final String expression;

    Binding(String expression) {
        this.expression = expression;
    }

    /** The value with one data object. */
    abstract Object evaluate(JSONObject variables);

    /** The value with the first of the data objects that gives one. */
    @Override
    public Object evaluateAll(JSONObject... variables) {
        if (variables == null) {
            return null;
        }
        for (JSONObject variable : variables) {
            Object value = evaluate(variable);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public String toString() {
        return expression;
    }
}
