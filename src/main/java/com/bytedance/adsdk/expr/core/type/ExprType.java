package com.bytedance.adsdk.expr.core.type;

/** Kinds of value nodes. */
public enum ExprType implements ValueType {
    CONSTANT, STRING, NUMBER, VARIABLE, TERNARY, PUNCTUATION
}
