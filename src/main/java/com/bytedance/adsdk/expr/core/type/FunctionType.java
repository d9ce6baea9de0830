package com.bytedance.adsdk.expr.core.type;

/** The kind of a function call node. */
public enum FunctionType implements ValueType {
    FUNCTION
}
